/*
 * Recentres the map's extent on the tool's point, keeping the current width and height.
 */
package com.bradera.wmap.tools;

import com.bradera.wmap.AbstractPointTool;
import com.bradera.wmap.Map;
import com.bradera.wmap.Rectangle;
import com.bradera.wmap.ToolException;
import com.bradera.wmap.maps.MapserverMap;

/**
 *  Sets Map's extent centered on specified point with same width and height.
 */
public class Locator extends AbstractPointTool {

    public void handleQuery(Map map) throws ToolException {
        Rectangle extent = map.getExtent();
        // The earlier extent is kept only for its size, and the full extent is set before the
        // matrix is read on the next line.
        map.setExtent(((MapserverMap)map).getFullExtent());
        point.transform(map.getTransformationMatrix());
        // The origin is the point minus half the size: point (100, 50) with a 20 by 10 extent
        // gives a rectangle from (90, 45), centred on the point.
        extent.setRect(
                point.getX() - extent.getWidth() / 2d,
                point.getY() - extent.getHeight() / 2d,
                extent.getWidth(),
                extent.getHeight());
        map.setExtent(extent);
    }
}
