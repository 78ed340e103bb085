package com.bradera.wmap;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/** La clase representa una línea.
 * 
 */
public class Polyline implements Element{
	
	/** El elemento gráfico polyline.
	 * 
	 */
	private GeneralPath gp=new GeneralPath();

	/**
	 * Escribe los puntos como "x1,y1,x2,y2,...".
	 */
	public String getString() {
		StringBuffer ret=new StringBuffer();
		double[] coords=new double[6];
		for(PathIterator it=gp.getPathIterator(null);!it.isDone();it.next()){
			it.currentSegment(coords);
			ret.append(ret.length()>0?",":"").append(coords[0]).append(",").append(coords[1]);
		}
		return ret.toString();
	}

	/**
	 * Lee los puntos de "x1,y1,x2,y2,...".
	 */
	public void fromString(String string) {
		String[] parts=string.split(",");
		gp=new GeneralPath();
		gp.moveTo(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
		for(int i=2;i+1<parts.length;i+=2){
			gp.lineTo(Double.parseDouble(parts[i]), Double.parseDouble(parts[i+1]));
		}
	}
}
