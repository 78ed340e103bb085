package com.bradera.wmap.server;

/**
 * Excepciones que se puedan encontrar con un WMap
 */

public class WMapException extends Exception {
    /**
     * Checked. handleRequest catches it and shows its message on ocultoError.jsp.
     */
    public WMapException(String message) {
        super(message);
    }

    public WMapException(String message, Throwable cause) {
        super(message, cause);
    }
}
