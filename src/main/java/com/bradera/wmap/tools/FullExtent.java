/*
 * Replaces the map's extent with the full extent of the map viewed as a MapserverMap; a map of any
 * other class makes the cast fail with ClassCastException.
 */
package com.bradera.wmap.tools;

import com.bradera.wmap.AbstractTool;
import com.bradera.wmap.Map;
import com.bradera.wmap.Tool;
import com.bradera.wmap.ToolException;
import com.bradera.wmap.maps.MapserverMap;

/**
 *  Sets Map's extent to MapserverMap's full extent.
 */
public class FullExtent extends AbstractTool {
    public void handleQuery(Map map) throws ToolException {
        map.setExtent(((MapserverMap)map).getFullExtent());
    }

    public int getBehaviour() {
        return Tool.DIRECT;
    }
}
