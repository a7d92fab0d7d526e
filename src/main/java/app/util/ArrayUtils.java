/*
 * Array helpers that join several arrays of one element type into one, and test membership with
 * null-aware equality.
 */
package app.util;

import androidx.annotation.RecentlyNonNull;

import java.lang.reflect.Array;
import java.util.Arrays;

import java.util.Objects;

/**
 * Utility class to perform array operations
 *
 */
public final class ArrayUtils {

  @SafeVarargs
  @RecentlyNonNull
  public static <T> T[] concat(@RecentlyNonNull T[]... arrays) {
    if (arrays.length == 0) {
      // With zero arrays the varargs array has type T[][], so the component of its component gives
      // T's runtime class for an empty result.
      return (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
    }
    int totalLength = 0;
    for (int j = 0; j < arrays.length; ++j) {
      totalLength += arrays[j].length;
    }
    // copyOf copies the first array and pads with nulls: {a,b} then {c} gives [a,b,null], and c
    // lands at index 2.
    T[] concat = Arrays.copyOf(arrays[0], totalLength);
    int dstPos = arrays[0].length;
    for (int k = 1; k < arrays.length; ++k) {
      T[] array = arrays[k];
      int length = array.length;
      System.arraycopy(array, 0, concat, dstPos, length);
      dstPos += length;
    }
    return concat;
  }

  public static <T> boolean contains(@RecentlyNonNull T[] array, @RecentlyNonNull T value) {
    // A null array counts as empty, so the result is false.
    int length = (array != null) ? array.length : 0;
    for (int i = 0; i < length; i++) {
      if (Objects.equals(array[i], value)) {
        return true;
      }
    }
    return false;
  }
}
