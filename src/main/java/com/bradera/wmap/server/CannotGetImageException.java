/*
 * Checked exception signalling that a map image could not be fetched; each constructor passes its
 * message and cause straight to Exception.
 */
package com.bradera.wmap.server;

/**
 * Indica que no se pudo cargar el mapa.
 */
public class CannotGetImageException extends Exception {
    public CannotGetImageException(){
    }

    public CannotGetImageException(String message){
        super(message);
    }
    
    public CannotGetImageException(String message, Throwable cause){
        super(message, cause);
    }

    public CannotGetImageException(Throwable cause){
        super(cause);
    }
}
