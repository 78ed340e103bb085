package com.bradera.wmap.server;

import java.io.BufferedInputStream;
import java.io.IOException;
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
            URLConnection conn = url.openConnection();
            String contentType = conn.getContentType();
            if (contentType == null){
                throw new CannotGetImageException ("No se pudo conectar con el servidor de mapas");
            } else if (contentType.startsWith("image")){
                return image;
            } else if (contentType.startsWith("text")){
                String msg = "";
                try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream())) {
                    byte buffer[] = new byte[1024];
                    int n=0;
                    
                    while ((n=bis.read(buffer)) != -1){
                        msg += new String(buffer, 0, n);
                    }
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
