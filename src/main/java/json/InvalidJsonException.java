/*
 * A checked exception that keeps Gson's parse error as its cause.
 */
package json;

/**
 * Thrown by GsonSerializer.fromJson when the text is not valid JSON for the requested type.
 */
public class InvalidJsonException extends Exception {

    public InvalidJsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
