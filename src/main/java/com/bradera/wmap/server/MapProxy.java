package com.bradera.wmap.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Muestra la imagen generada o, si se han generado errores intermedios, el mensaje de los mismos.
 * La idea es que se proporcione un proxy para descartar los posibles errores.
 */
public class MapProxy {
    /**
     * Genera la URL a mostrar.
     * @param image URL de la imagen solicitada
     * @return La URL a mostrar
     * @throws CannotGetImageException Si no se pudo conectar con el servidor de mapas (o intermedio)
     */
    public static String getURL(String image) throws CannotGetImageException {
        try {
            // Creo una conexión con el mapa
            URL url = new URL(image);
            // openConnection does not connect. getContentType then connects and reads the response
            // headers.
            URLConnection conn = url.openConnection();
            String contentType = conn.getContentType();
            // A null content type means no usable response was obtained.
            if (contentType == null){
                throw new CannotGetImageException ("No se pudo conectar con el servidor de mapas");
            } else if (contentType.startsWith("image")){
                // The image is only checked here. The same URL is returned for the browser to load
                // again.
                return image;
            } else if (contentType.startsWith("text")){
                String msg;
                try (InputStream in = conn.getInputStream()) {
                    // Decoded with the platform default charset. The text becomes the message
                    // shown on the error page.
                    msg = new String(in.readAllBytes());
                }
                throw new CannotGetImageException(msg);
            } else {
                throw new CannotGetImageException("Unknown error");
            }
        } catch (MalformedURLException e) {
            throw new CannotGetImageException(e.getMessage(), e);
        } catch (IOException e) {
            throw new CannotGetImageException(e.getMessage(), e);
        }
    }
}
