/*
 * Zooms to the tool's rectangle: the map first fits it to the extent's dimensions, then it is
 * transformed with the map's matrix and set as the new extent.
 */
package com.bradera.wmap.tools;

import com.bradera.wmap.AbstractRectangleTool;
import com.bradera.wmap.Map;
import com.bradera.wmap.Rectangle;
import com.bradera.wmap.ToolException;

public class ZoomIn extends AbstractRectangleTool {

    public void handleQuery(Map map) throws ToolException {
        Rectangle rect = map.adjustRectangleToExtentDimensions(this.rect);
        rect.transform(map.getTransformationMatrix());
        map.setExtent(rect);
    }
}
