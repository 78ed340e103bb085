/*
 * Integration tests that send the page's GET requests to a running servlet and read its text
 * answer with regular expressions; the base URL comes from the wmap.url system property. get
 * builds the query, tool fills in the fixed fields for the 400x300 main map, values, value and
 * extent pull fields out of the answer, and assertImage checks the MapServer URL it carries. With
 * the start extent -20,-15,40,30 the main map has 10 pixels per unit, and pixel y runs downward
 * from the top edge at world y 15. The worked numbers in the tests follow from that.
 */
package com.bradera.wmap.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.bradera.wmap.Map;
import com.bradera.wmap.Rectangle;
import com.bradera.wmap.maps.MapserverMap;

/**
 * El servlet como lo une el contenedor (web.xml, ocultoOk.jsp, ocultoError.jsp), contra el
 * MapServer local, con las peticiones que manda la página.
 */
public class WMapServletIT {
	static final String BASE = System.getProperty("wmap.url", "http://127.0.0.1:8080/");
	static final String MAP = "com.bradera.wmap.maps.MapserverMap";
	static final String LOCATOR = "com.bradera.wmap.maps.MapserverLocator";
	/**
	 * Extents are x,y,width,height, so this one spans the corners -20,-15 and 20,15.
	 */
	static final double[] FULL = {-20, -15, 40, 30};

	/** GET al servlet con los pares nombre, valor dados. */
	static String get(String... pairs) throws IOException {
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException.
		// Only the values are URL-encoded; names go in as written.
		StringBuilder q = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2)
			q.append(i > 0 ? "&" : "").append(pairs[i]).append("=").append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		try (InputStream in = new URL(BASE + "Main.wmap?" + q).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Una herramienta usada en el mapa principal (400x300) con el extent dado. */
	static String tool(String toolClass, String extent, String parameters, String... more) throws IOException {
		// Pairs passed in more come after these fixed fields, such as count in the Counter tests.
		List<String> pairs = new ArrayList<>(List.of("wmapMethod", "query", "wmapToolClass", toolClass,
				"wmapMapName", "wmapMain", "wmapMapClass", MAP, "wmapMapWidth", "400", "wmapMapHeight", "300",
				"extent", extent, "wmapParameters", parameters));
		pairs.addAll(List.of(more));
		return get(pairs.toArray(new String[0]));
	}

	/** Las cadenas de la respuesta tras "name: " (un valor o un arreglo), sin escapes. */
	static List<String> values(String answer, String name) {
		Matcher m = Pattern.compile("\"?" + name + "\"?: (\\[[^\\]]*\\]|\"[^\"]*\")").matcher(answer);
		assertTrue(name + " en " + answer, m.find());
		List<String> ret = new ArrayList<>();
		Matcher s = Pattern.compile("\"([^\"]*)\"").matcher(m.group(1));
		while (s.find()) {
			Matcher u = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(s.group(1));
			StringBuffer b = new StringBuffer();
			while (u.find()) u.appendReplacement(b, Matcher.quoteReplacement("" + (char) Integer.parseInt(u.group(1), 16)));
			ret.add(u.appendTail(b).toString());
		}
		return ret;
	}

	static String value(String answer, String name) {
		return values(answer, name).get(0);
	}

	/**
	 * Parses the extent field as x,y,width,height.
	 */
	static double[] extent(String answer) {
		String[] parts = value(answer, "extent").split(",");
		double[] ret = new double[parts.length];
		for (int i = 0; i < parts.length; i++) ret[i] = Double.parseDouble(parts[i]);
		return ret;
	}

	/** La URL pide a MapServer el modo y el extent dados (x1 y1 x2 y2). */
	static void assertImage(String url, String mode, double... corners) {
		// The corners after mapext= are separated by URL-encoded spaces (%20) and compared one by
		// one, so the extent -20,-15,40,30 must appear as -20 -15 20 15.
		assertTrue(url, url.contains("mode=" + mode + "&mapext="));
		String[] mapext = url.substring(url.indexOf("mapext=") + 7).split("%20");
		for (int i = 0; i < 4; i++) assertEquals(url, corners[i], Double.parseDouble(mapext[i]), 1e-9);
	}

	@Test
	public void initDrawsTheStartExtentWithMapServer() throws IOException {
		String answer = get("wmapMethod", "init", "wmapMapName", "wmapMain", "wmapMapWidth", "400",
				"wmapMapHeight", "300", "wmapMapClass", MAP);
		assertEquals("wmapMain", value(answer, "mapName"));
		assertArrayEquals(FULL, extent(answer), 1e-9);
		String url = value(answer, "images");
		// The image asks for corners, so x2 = -20 + 40 = 20 and y2 = -15 + 30 = 15.
		assertImage(url, "map", -20, -15, 20, 15);
		HttpURLConnection image = (HttpURLConnection) new URL(url).openConnection();
		assertEquals("image/png", image.getContentType());
	}

	@Test
	public void zoomInGoesToTheRectangle() throws IOException {
		// The pixel rectangle covers x 100..300 and y 75..225. At 10 pixels per unit this gives x
		// from -10 to 10 and, counting y down from 15, y from 15-7.5=7.5 to 15-22.5=-7.5, hence
		// -10,-7.5,20,15.
		String answer = tool("com.bradera.wmap.tools.ZoomIn", "-20,-15,40,30", "wmapGeometry=100,75,200,150");
		assertArrayEquals(new double[] {-10, -7.5, 20, 15}, extent(answer), 1e-9);
		assertImage(value(answer, "images"), "map", -10, -7.5, 10, 7.5);
	}

	@Test
	public void theMatrixFollowsANewExtent() {
		MapserverMap m = new MapserverMap();
		m.init("wmapMain", 400, 300, new Map[0]);
		// Asking for the matrix before setExtent means a matrix kept from the old extent would
		// fail the assertion. With the extent 0,0,4,3 the world origin lands on the bottom-left
		// pixel.
		m.getTransformationMatrix();
		Rectangle r = new Rectangle();
		r.fromString("0,0,4,3");
		m.setExtent(r);
		assertEquals(new Point2D.Double(0, 300), m.getTransformationMatrix().transform(new Point2D.Double(0, 0), null));
	}

	@Test
	public void zoomOutDoublesTheExtentAroundThePoint() throws IOException {
		// At 20 pixels per unit the click 300,75 is world -10+15=5 and 7.5-3.75=3.75. The doubled
		// 40x30 extent centred there starts at 5-20=-15 and 3.75-15=-11.25.
		String answer = tool("com.bradera.wmap.tools.ZoomOut", "-10,-7.5,20,15", "wmapGeometry=300,75");
		assertArrayEquals(new double[] {-15, -11.25, 40, 30}, extent(answer), 1e-9);
		assertImage(value(answer, "images"), "map", -15, -11.25, 25, 18.75);
	}

	@Test
	public void panMovesTheExtentWithTheMouse() throws IOException {
		// 40 pixeles a la derecha y 30 hacia arriba, a 10 pixeles por unidad
		String answer = tool("com.bradera.wmap.tools.Pan", "-20,-15,40,30", "wmapGeometry=40,-30");
		// The drag is 4 and 3 units at 10 pixels per unit, and the origin moves against it:
		// -20-4=-24 and -15-3=-18.
		assertArrayEquals(new double[] {-24, -18, 40, 30}, extent(answer), 1e-9);
		assertImage(value(answer, "images"), "map", -24, -18, 16, 12);
	}

	@Test
	public void fullExtentNeedsNoGeometry() throws IOException {
		// The parameters are empty and the extent sent is not the one returned; the answer is
		// FULL.
		String answer = tool("com.bradera.wmap.tools.FullExtent", "-5,-5,10,7.5", "");
		assertArrayEquals(FULL, extent(answer), 1e-9);
		assertImage(value(answer, "images"), "map", -20, -15, 20, 15);
	}

	@Test
	public void locatorRecentresTheMapAndDrawsBothImages() throws IOException {
		// clic en la vista general (160x120, 4 pixeles por unidad) en el punto 10,7.5
		String answer = get("wmapMethod", "query", "wmapToolClass", "com.bradera.wmap.tools.Locator",
				"wmapMapName", "wmapOverview&wmapMain", "wmapMapClass", LOCATOR + "&" + MAP,
				"wmapMapWidth", "160&400", "wmapMapHeight", "120&300", "extent", "-10,-7.5,20,15",
				"wmapParameters", "wmapGeometry=120,30");
		// Names, classes and sizes of both maps are joined with "&". URLEncoder sends that as %26,
		// so each stays one parameter, and the names come back in the same order. At 4 pixels per
		// unit the click 120,30 is world -20+30=10 and 15-7.5=7.5, the centre of the new 20x15
		// main extent 0,0,20,15.
		assertEquals(List.of("wmapOverview", "wmapMain"), values(answer, "names"));
		assertArrayEquals(new double[] {0, 0, 20, 15}, extent(answer), 1e-9);
		List<String> images = values(answer, "images");
		// The overview image uses mode=reference with the same corners as the main map.
		assertImage(images.get(0), "reference", 0, 0, 20, 15);
		assertImage(images.get(1), "map", 0, 0, 20, 15);
	}

	@Test
	public void errorsReachWmapError() throws IOException {
		// MapServer contesta con un mensaje a un extent vacío (un clic sin arrastrar)
		String answer = tool("com.bradera.wmap.tools.ZoomIn", "-20,-15,40,30", "wmapGeometry=100,100,0,0");
		// Width and height 0 make an empty rectangle. MapServer's HTML message arrives in error,
		// and mapName still names the map.
		assertTrue(answer, value(answer, "error").contains("<BODY BGCOLOR=\"#FFFFFF\">\nmapserv(): Web application error. No way to generate map extent."));
		assertEquals("wmapMain", value(answer, "mapName"));

		answer = get("wmapMethod", "query", "wmapToolClass", "com.bradera.wmap.tools.ZoomOut",
				"wmapMapName", "wmapMain", "wmapMapClass", "java.lang.String", "wmapMapWidth", "400",
				"wmapMapHeight", "300", "wmapParameters", "wmapGeometry=1,1");
		assertEquals("La clase java.lang.String no es del tipo com.bradera.wmap.Map", value(answer, "error"));

		answer = tool("com.bradera.wmap.maps.MapserverMap", "-20,-15,40,30", "wmapGeometry=1,1");
		assertEquals("La clase com.bradera.wmap.maps.MapserverMap no es del tipo com.bradera.wmap.Tool", value(answer, "error"));

		answer = tool("com.bradera.wmap.tools.NoExiste", "-20,-15,40,30", "wmapGeometry=1,1");
		assertEquals("No se encuentra la clase de la herramienta com.bradera.wmap.tools.NoExiste", value(answer, "error"));

		// The message of the ToolException that Counter throws for factor -1 reaches error
		// unchanged.
		answer = tool("com.bradera.wmap.TestTools$Counter", "-20,-15,40,30", "wmapGeometry=1,1&factor=-1", "count", "4");
		assertEquals("factor negativo", value(answer, "error"));
	}

	@Test
	public void ownToolGetsParametersKeepsStatusAndReturnsResults() throws IOException {
		// Status count 4 comes back as 5. The point 10,20 is scaled by 3 as given, without the
		// extent, so the result is 30.0,60.0. Results come as name=value, and the extent stays
		// FULL.
		String answer = tool("com.bradera.wmap.TestTools$Counter", "-20,-15,40,30", "wmapGeometry=10,20&factor=3", "count", "4");
		assertEquals("5", value(answer, "count"));
		assertEquals("scaled=30.0,60.0", value(answer, "results"));
		assertArrayEquals(FULL, extent(answer), 1e-9);
	}

	@Test
	public void circleAndPolylineToolsGetTheirGeometry() throws IOException {
		// Each echo tool returns its geometry as parsed, so the numbers come back as doubles in
		// the order sent.
		String answer = tool("com.bradera.wmap.TestTools$CircleEcho", "-20,-15,40,30", "wmapGeometry=50,40,20");
		assertEquals("geometry=50.0,40.0,20.0", value(answer, "results"));
		answer = tool("com.bradera.wmap.TestTools$PolylineEcho", "-20,-15,40,30", "wmapGeometry=1,2,30,40,5,6");
		assertEquals("geometry=1.0,2.0,30.0,40.0,5.0,6.0", value(answer, "results"));
	}
}
