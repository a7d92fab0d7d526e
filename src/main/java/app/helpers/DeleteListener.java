package app.helpers;

/**
 * Marker handed to the delete dialog's callers; it has no methods.
 */
public interface DeleteListener {
}
