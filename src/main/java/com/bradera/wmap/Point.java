package com.bradera.wmap;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/** La clase representa un punto.
 * 
 */
public class Point implements Element{
	
	/** El punto.
	 * 
	 */
	protected Point2D point=new Point2D.Double();
	
	/** Obtiene la posición del punto en X.
	 * 
	 * @return La posición en X del punto.
	 */
	public double getX(){
		return this.point.getX();
	}
	
	/** Obtiene la posición del punto en Y.
	 * 
	 * @return La posición en Y del punto.
	 */
	public double getY(){
		return this.point.getY();
	}
	
	/** Establece la posición del punto en X e Y.
	 * 
	 * @param x La posición en X del punto.
	 * @param y La posición en Y del punto.
	 */
	public void setPoint(double x,double y){
		// Replaces the object instead of changing it, so references taken earlier keep the old
		// value.
		this.point=new Point2D.Double(x,y);
	}

	public void fromString(String string) {
		// Expects "x,y"; extra parts are ignored, fewer throw ArrayIndexOutOfBoundsException and
		// non-numbers NumberFormatException.
		String[] parts=string.split(",");
		point=new Point2D.Double(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
	}

	public String getString() {
		return point.getX()+","+point.getY();
	}
	
	/** Transforma el punto con la inversa de la matriz dada.
	 * 
	 * @param mt La matriz de transformación.
	 */
	public void transform(AffineTransform mt){
		// Uses the inverse to turn pixel coordinates into map coordinates; a zero-sized scale
		// makes it non-invertible and throws.
		Point2D translated = new Point2D.Double();
		try {
			mt.createInverse().transform(point,translated);
		} catch (NoninvertibleTransformException e) {
			throw new RuntimeException("La matriz no es invertible",e);
		}
		point=translated;
	}	
}
