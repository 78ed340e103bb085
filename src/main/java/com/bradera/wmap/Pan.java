package com.bradera.wmap;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/** La clase representa un Pan.
 * 
 */
public class Pan extends Point {
	
	/** Obtiene la posición del punto en X.
	 * 
	 * @return La posición en X del punto.
	 */
	public double getPanX(){
		return super.getX();
	}
	
	/** Obtiene la posición del punto en Y.
	 * 
	 * @return La posición en Y del punto.
	 */
	public double getPanY(){
		return super.getY();
	}		
	
	/** Transforma el desplazamiento con la inversa de la matriz dada.
	 * 
	 * @param mt La matriz de transformación.
	 */
	public void transform(AffineTransform mt){
		Point2D res = new Point2D.Double();
		try {
			// deltaTransform ignores the translation, so the displacement becomes a distance on
			// the map, not a position.
			mt.createInverse().deltaTransform(point,res);
		} catch (NoninvertibleTransformException e) {
			throw new RuntimeException("La matriz no es invertible",e);
		}
		// Updates the shared point in place, unlike Point.transform which replaces it.
		point.setLocation(res);
	}	
}
