package com.bradera.wmap.maps;

import com.bradera.wmap.MapServerException;
import com.bradera.wmap.server.CannotGetImageException;
import com.bradera.wmap.server.MapProxy;

/**
 * Implementación del mapa especial Locator para Mapserver, mostrando un mapa global
 * con la posición que se tiene dentro del mapa en ese momento.
 * Al mapa se le pide que le mande el parámetro &mode=reference.
 */
public class MapserverLocator extends MapserverMap {
    /**
     * Genera la URL con la vista global.
     * @return La URL del mapa
     * @throws MapServerException Si no se pudo generar la vista global
     */
    public String queryImage() throws MapServerException {
        try {
            // mapext is minx miny maxx maxy separated by encoded spaces. For example, x=10, y=20,
            // width=100, height=50 gives 10%2020%20110%2070. getMapServerURL must already end in a
            // query string, since this appends with "&".
            return MapProxy.getURL(
                getMapServerURL() +
                "&mode=reference" +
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
     * Pone el extent completo como extent actual
     * @throws MapServerException Si no se pudo obtener el extent completo
     */
    public void initialize() throws MapServerException {
        // The locator always shows the whole map, so its extent starts as the full extent.
        setExtent(getFullExtent());
    }
}
