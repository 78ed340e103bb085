/*
 * Doubles the extent's width and height around the tool's point, after transforming the point with
 * the map's matrix.
 */
package com.bradera.wmap.tools;

import com.bradera.wmap.AbstractPointTool;
import com.bradera.wmap.Map;
import com.bradera.wmap.Rectangle;
import com.bradera.wmap.ToolException;

public class ZoomOut extends AbstractPointTool {

    public void handleQuery(Map map) throws ToolException {
        Rectangle extent = map.getExtent();
        point.transform(map.getTransformationMatrix());
        // Subtracting the old size centres the doubled rectangle, so a point at x 50 with width 10
        // spans 40 to 60.
        extent.setRect(
                point.getX() - extent.getWidth(),
                point.getY() - extent.getHeight(),
                2*extent.getWidth(),
                2*extent.getHeight());
    }
}
