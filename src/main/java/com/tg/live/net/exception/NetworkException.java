package com.tg.live.net.exception;

import java.io.IOException;

/**
 * A request that reached the server and was answered with a failure code in the response
 * envelope (for example an empty list); the message is the server's msg.
 */
public class NetworkException extends IOException {

    private final String code;

    public NetworkException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
