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
  public static <T> T[] concat(@RecentlyNonNull T[]... paramVarArgs) {
    if (paramVarArgs.length == 0) {
      return (T[]) Array.newInstance(paramVarArgs.getClass().getComponentType().getComponentType(), 0);
    }
    int i = 0;
    for (int j = 0; j < paramVarArgs.length; ++j) {
      i += paramVarArgs[j].length;
    }
    // The result takes the runtime type of the first array, so later arrays must fit it or
    // arraycopy throws ArrayStoreException. For example, [a, b] and [c] give length 3, with c at
    // index 2.
    T[] concat = Arrays.copyOf(paramVarArgs[0], i);
    int dstPos = paramVarArgs[0].length;
    for (int k = 1; k < paramVarArgs.length; ++k) {
      T[] arrayOfT = paramVarArgs[k];
      int length = arrayOfT.length;
      System.arraycopy(arrayOfT, 0, concat, dstPos, length);
      dstPos += length;
    }
    return concat;
  }

  public static <T> boolean contains(@RecentlyNonNull T[] array, @RecentlyNonNull T value) {
    // A null array counts as empty and yields false.
    int length = (array != null) ? array.length : 0;
    for (int i = 0; i < length; i++) {
      if (Objects.equals(array[i], value)) {
        return (i >= 0);
      }
    }
    return false;
  }
}
