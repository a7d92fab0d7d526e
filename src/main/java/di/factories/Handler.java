/*
 * Receives one backend's context and an attempt count on each call.
 */
package di.factories;

import transport.BackendContext;

/**
 * Takes the work for one backend; {@link TaskRunner} calls it for every backend the store lists.
 */
public interface Handler {
    void handle(BackendContext backendContext, int attempt);
}
