/*
 * Shifts the extent rectangle by the pan offsets, which are first transformed with the map's
 * matrix, keeping its width and height.
 */
package com.bradera.wmap.tools;

import com.bradera.wmap.AbstractPanTool;
import com.bradera.wmap.Map;
import com.bradera.wmap.Rectangle;
import com.bradera.wmap.ToolException;

/**
 *  Pan along delta x and y.
 */
public class Pan extends AbstractPanTool {

    public void handleQuery(Map map) throws ToolException {
        Rectangle extent = map.getExtent();
        p.transform(map.getTransformationMatrix());
        // The offsets are subtracted, so minX 10 with panX 3 gives minX 7.
        extent.setRect(
                extent.getMinX() - p.getPanX(),
                extent.getMinY() - p.getPanY(),
                extent.getWidth(),
                extent.getHeight());
    }
}
