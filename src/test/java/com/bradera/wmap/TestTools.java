package com.bradera.wmap;

import com.bradera.wmap.maps.WMapDouble;
import com.bradera.wmap.maps.WMapInt;
import com.bradera.wmap.maps.WMapString;

/** Herramientas propias de las pruebas, como las que escribe quien usa wmap. */
public class TestTools {
	/** Un parámetro (factor), un estado (count) y un resultado (scaled). */
	public static class Counter extends AbstractPointTool {
		private WMapDouble factor;
		private WMapInt count = new WMapInt();
		private WMapString scaled = new WMapString();

		public void setFactor(WMapDouble factor) { this.factor = factor; }
		public WMapInt getCount() { return count; }
		public void setCount(WMapInt count) { this.count = count; }
		public WMapString getScaled() { return scaled; }

		public void handleQuery(Map map) throws ToolException {
			// This check runs before count changes, so a rejected query leaves the status as it
			// was.
			if (factor.getDouble() < 0) throw new ToolException("factor negativo");
			count.setInt(count.getInt() + 1);
			// Point 10,20 with factor 3 gives "30.0,60.0". The coordinates are the pixels
			// received, not map units.
			scaled.fromString(point.getX() * factor.getDouble() + "," + point.getY() * factor.getDouble());
		}
	}

	/** Devuelve el círculo que recibió. */
	public static class CircleEcho extends AbstractCircleTool {
		public Circle getGeometry() { return c; }
		public void handleQuery(Map map) { }
	}

	/** Devuelve la polilínea que recibió. */
	public static class PolylineEcho extends AbstractPolylineTool {
		public Polyline getGeometry() { return polyline; }
		public void handleQuery(Map map) { }
	}
}
