package com.bradera.wmap.maps;

import com.bradera.wmap.AbstractMap;
import com.bradera.wmap.MapServerException;
import com.bradera.wmap.server.CannotGetImageException;
import com.bradera.wmap.server.MapProxy;

/**
 * Implementación del mapa Mapserver. En este tipo de implementaciones se necesita especificar
 * el parámetro mode de Mapserver. En el modo map se espera el mapa del extent marcado y en
 * el modo reference el mapa global marcando la vista actual.
 */
public class MapserverMap extends AbstractMap {
    /**
     * Genera la URL con la vista actual.
     * @return La URL del mapa
     * @throws MapServerException Si no se pudo generar la imagen
     */
    public String queryImage() throws MapServerException {
        try {
            // Same layout as the locator but with mode=map. For example, x=0, y=0, width=40,
            // height=30 sends 0%200%2040%2030. The server response is checked before the URL is
            // returned.
            return MapProxy.getURL(
                getMapServerURL() +
                "&mode=map" +
                "&mapext=" +
                    getExtent().getX() + "%20" +
                    getExtent().getY() + "%20" +
                    (getExtent().getX() + getExtent().getWidth()) + "%20" +
                    (getExtent().getY() + getExtent().getHeight()));
        } catch (CannotGetImageException e) {
            throw new MapServerException(e.getMessage(), e);
        }
    }
    
    /**
     * No necesita inicialización, así que no se ejecuta nada
     * @throws MapServerException nunca
     */
    public void initialize() throws MapServerException {
    }
}
