/*
 * A non-instantiable holder whose nested Params class carries no values.
 */
package scheduling;

/**
 * Scheduling settings; {@link Params} are the values for one scheduled run.
 */
public final class SchedulingConfig {
    private SchedulingConfig() {
    }

    /** The values of one scheduled run. */
    public static final class Params {
    }
}
