package com.bradera.wmap;

/** La interfaz representa un tipo particular de operación.
 * 
 */
public interface Tool extends WMapElement{
	
	/** El comportamiento directo. Se dispara al
	 * procesar la página.
	 * 
	 */
	public static final int DIRECT=0;
	/** El comportamiento para la funcionalidad de
	 * pedir un punto.
	 * 
	 */
	public static final int POINT=1;
	/** El comportamiento para la funcionalidad de
	 * pedir un rectángulo.
	 * 
	 */
	public static final int RECTANGLE=2;
	/** El comportamiento para la funcionalidad de
	 * pedir un círculo.
	 * 
	 */
	public static final int CIRCLE=3;
	/** El comportamiento para la funcionalidad de
	 * pedir un pan.
	 * 
	 */
	public static final int PAN=4;
	/** El comportamiento para la funcionalidad de
	 * pedir una polilinea.
	 * 
	 */
	public static final int POLYLINE=5;
	/** Los nombres de los tipos de comportamiento, en el
	 * orden de sus valores numéricos.
	 * 
	 */
	static final String [] BEHAVIOUR_TEXTS={"direct","point","rectangle","circle","pan","polyline"};	
	
	/** El método es llamado con la instancia del elemento
	 * map correspondiente al tool cuando éste es usado.
	 * @param map El mapa en el que se está usando la herramienta y que
	 * disparó su utilización.
	 * @throws ToolException En caso de error.
	 */
	public void handleQuery(Map map) throws ToolException;

	/** Obtiene el campo el comportamiento del objeto. Este
	 * será el tipo de funcionalidad de la herramienta. Por
	 * ejemplo pedir un punto o pedir un rectángulo, igual
	 * con la funcionalidad de pedir un círculo o recuperar
	 * una polilinea.
	 * @return El campo que representa el comportamiento.
	 */
	public int getBehaviour();
}
