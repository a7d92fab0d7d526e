// Stand-in for crystalrangeseekbar (not served): a small working replacement written from this app's calls.
package com.crystal.crystalrangeseekbar.interfaces;

/** Told of the selected range when the user lifts the thumb. */
public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
