package com.naver.plug.core.api;

/**
 * A failed API call: the HTTP status (0 when no answer came) and the message to show.
 */
public class PlugError extends Exception {

    public final int errorCode;

    public PlugError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
