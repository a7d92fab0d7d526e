package config;

/**
 * The configuration a {@link di.factories.Service} is built with.
 */
public interface Config {
}
