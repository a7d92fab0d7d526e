/*
 * Takes a delay, scheduling parameters and a state string, and exposes its Backend.
 */
package storage;

import scheduling.Backend;
import scheduling.SchedulingConfig;

public interface Scheduler {
  void schedule(long delta, SchedulingConfig.Params params, String state);

  Backend getBackend();
}
