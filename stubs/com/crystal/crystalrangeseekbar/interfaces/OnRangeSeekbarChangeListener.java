// Stand-in for crystalrangeseekbar (not served): a small working replacement written from this app's calls.
package com.crystal.crystalrangeseekbar.interfaces;

/** Told of the selected range while a thumb moves. */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
