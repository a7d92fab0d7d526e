package app.util;

import androidx.annotation.RecentlyNonNull;

/**
 * A predicate is a decision or check performed on an instance.
 *
 */
public interface Predicate<T> {

  /**
   * Evaluates the predicate on the given instance.
   * @param value The instance to evaluate.
   * @return      The result of the predicate.
   */
  boolean test(@RecentlyNonNull T value);
}
