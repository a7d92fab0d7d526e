// Stand-in for ffmpeg4android (not served): a small working replacement written from this app's calls.
package com.netcompss.ffmpeg4android;

/** Thrown by {@code LoadJNI.run} when a command cannot be run at all. */
public class CommandValidationException extends Exception {

    public CommandValidationException(String message) {
        super(message);
    }

    public CommandValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
