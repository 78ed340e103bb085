/*
 * Drives the example page in headless Chromium with real mouse and keyboard actions and reads map
 * state through JavaScript in the pagina frame. All tests share one browser, and open reloads the
 * page before each, so every test starts from the full extent -20,-15,40,30. at turns image pixels
 * into pointer offsets, andWait blocks until the main extent changes, and mapext reads the corners
 * sent to MapServer. The expected numbers use 10 pixels per unit on the 400x300 main map and 4 on
 * the 160x120 overview.
 */
package com.bradera.wmap.tags;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

/** La página de ejemplo (index.jsp, mapa.jsp) en Chromium, usada como la usa una persona. */
public class PageIT {
	static final String BASE = System.getProperty("wmap.url", "http://127.0.0.1:8080/");
	static final double[] FULL = {-20, -15, 40, 30};
	static ChromeDriver driver;

	@BeforeClass
	public static void startBrowser() {
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--window-size=800,600");
		driver = new ChromeDriver(options);
	}

	@AfterClass
	public static void stopBrowser() {
		driver.quit();
	}

	/** Abre el ejemplo y espera a que cada mapa muestre su imagen de MapServer. */
	@Before
	public void open() {
		driver.get(BASE);
		// Both maps live in the pagina frame, so every later js call and element lookup runs
		// there.
		driver.switchTo().frame("pagina");
		// No test acts until both maps report an extent.
		waitFor("window.wmapMain && wmapMain.status.extent && wmapOverview.status.extent");
	}

	static Object js(String script) {
		return ((JavascriptExecutor) driver).executeScript(script);
	}

	static void waitFor(String condition) {
		// !! turns any result into a boolean. The wait throws a timeout after 15 seconds.
		new WebDriverWait(driver, Duration.ofSeconds(15)).until(d -> Boolean.TRUE.equals(js("return !!(" + condition + ")")));
	}

	static double[] numbers(String text, String separator) {
		String[] parts = text.split(separator);
		// Only the first four parts are read; a shorter text throws
		// ArrayIndexOutOfBoundsException.
		double[] ret = new double[4];
		for (int i = 0; i < 4; i++) ret[i] = Double.parseDouble(parts[i]);
		return ret;
	}

	static double[] extent() {
		return numbers((String) js("return wmapMain.status.extent"), ",");
	}

	/** El extent que se pidió a MapServer para la imagen del mapa (x1 y1 x2 y2). */
	static double[] mapext(String map) {
		String src = (String) js("return document.getElementById('" + map + "Img').src");
		// The image src carries mapext with spaces encoded as %20.
		return numbers(src.substring(src.indexOf("mapext=") + 7), "%20");
	}

	/** Espera a que cambie el extent del mapa principal tras la acción. */
	static void andWait(Actions actions) {
		String before = (String) js("return wmapMain.status.extent");
		actions.perform();
		// An action that leaves the extent unchanged makes this wait time out, so tests that
		// expect no change use waitFor directly.
		waitFor("wmapMain.status.extent != '" + before + "'");
	}

	/** Acciones del ratón en el punto x,y (pixeles de la imagen) del mapa. */
	static Actions at(String map, int x, int y) {
		WebElement img = driver.findElement(By.id(map + "Img"));
		// Offsets are measured from the image centre, so half the size is subtracted: pixel 100,75
		// on 400x300 becomes the offset -100,-75.
		return new Actions(driver).moveToElement(img, x - img.getSize().getWidth() / 2, y - img.getSize().getHeight() / 2);
	}

	static Actions drag(int x1, int y1, int x2, int y2) {
		return at("wmapMain", x1, y1).clickAndHold().moveByOffset(x2 - x1, y2 - y1).release();
	}

	static String icon(String tool) {
		return driver.findElement(By.name(tool)).getAttribute("src").replaceAll(".*/", "");
	}

	@Test
	public void openShowsTheMapAndTheOverviewFromMapServer() {
		assertArrayEquals(FULL, extent(), 1e-9);
		assertTrue((String) js("return wmapMainImg.src"), (Boolean) js("return wmapMainImg.src.indexOf('mode=map') > 0"));
		assertTrue((Boolean) js("return wmapOverviewImg.src.indexOf('mode=reference') > 0"));
		waitFor("wmapMainImg.complete && wmapMainImg.naturalWidth == 400 && wmapOverviewImg.naturalWidth == 160");
	}

	@Test
	public void zoomInByDraggingARectangle() {
		andWait(drag(100, 75, 300, 225));
		// A tolerance of 0.11 allows one pixel of pointer rounding, which is 0.1 units at 10
		// pixels per unit.
		assertArrayEquals(new double[] {-10, -7.5, 20, 15}, extent(), 0.11);
		assertArrayEquals(new double[] {-10, -7.5, 10, 7.5}, mapext("wmapMain"), 0.11);
	}

	@Test
	public void zoomOutByClicking() {
		driver.findElement(By.name("zoomOut")).click();
		// Clicking the centre keeps the centre at 0,0 and doubles 40x30 to 80x60.
		andWait(at("wmapMain", 200, 150).click());
		assertArrayEquals(new double[] {-40, -30, 80, 60}, extent(), 0.11);
	}

	@Test
	public void panByDraggingTheMap() {
		driver.findElement(By.name("pan")).click();
		at("wmapMain", 200, 150).clickAndHold().moveByOffset(40, -30).perform();
		// While the button is held, the pan layer follows the mouse by the same offset.
		assertEquals("40px", js("return wmapMainPan.style.left"));
		assertEquals("-30px", js("return wmapMainPan.style.top"));
		andWait(new Actions(driver).release());
		assertArrayEquals(new double[] {-24, -18, 40, 30}, extent(), 0.11);
		assertEquals("hidden", js("return wmapMainPan.style.visibility"));
	}

	@Test
	public void fullExtentReturnsToTheInitialExtent() {
		andWait(drag(100, 75, 300, 225));
		andWait(new Actions(driver).click(driver.findElement(By.name("fullExtent"))));
		assertArrayEquals(FULL, extent(), 1e-9);
		// la herramienta directa no cambia la activa
		assertEquals(0L, js("return wmapMain.tool"));
	}

	@Test
	public void toolChoiceByIconsDefaultsAndToolSelection() {
		// Tool 0 is selected on both maps at the start, and its icon shows the Sel image.
		assertEquals(0L, js("return wmapMain.tool"));
		assertEquals(0L, js("return wmapOverview.tool"));
		assertEquals("zoomInSel.gif", icon("zoomIn"));
		driver.findElement(By.name("zoomOut")).click();
		assertEquals(1L, js("return wmapMain.tool"));
		assertEquals("zoomOutSel.gif", icon("zoomOut"));
		assertEquals("zoomIn.gif", icon("zoomIn"));
		assertEquals("Alejar", js("return wmapMain.getTooltip(1)"));
		// The key a brings back tool 0 and swaps the icons back.
		driver.findElement(By.tagName("body")).sendKeys("a");
		assertEquals(0L, js("return wmapMain.tool"));
		assertEquals("zoomInSel.gif", icon("zoomIn"));
		assertEquals("zoomOut.gif", icon("zoomOut"));
	}

	@Test
	public void mapServerErrorReachesTheErrorCallbackAndTheMapKeepsItsImage() {
		String src = (String) js("return wmapMainImg.src");
		// un clic sin arrastrar pide a MapServer un extent vacío
		at("wmapMain", 100, 100).click().perform();
		// andWait would time out here because the failed request leaves the extent unchanged, so
		// the test waits for the error text instead.
		waitFor("document.getElementById('error').textContent");
		String error = (String) js("return document.getElementById('error').textContent");
		assertTrue(error, error.contains("<BODY BGCOLOR=\"#FFFFFF\">\nmapserv(): Web application error. No way to generate map extent."));
		// After the error the map keeps its old image and extent.
		assertEquals(src, js("return wmapMainImg.src"));
		assertArrayEquals(FULL, extent(), 1e-9);
	}

	@Test
	public void overviewRecentresTheMapAndFollowsIt() {
		andWait(drag(100, 75, 300, 225));
		waitFor("wmapOverview.status.extent == wmapMain.status.extent");
		assertArrayEquals(new double[] {-10, -7.5, 10, 7.5}, mapext("wmapOverview"), 0.11);
		// 4 pixeles por unidad en la vista general: el punto 10,7.5
		andWait(at("wmapOverview", 120, 30).click());
		// A tolerance of 0.3 covers one overview pixel, which is 0.25 units at 4 pixels per unit.
		assertArrayEquals(new double[] {0, 0, 20, 15}, extent(), 0.3);
		assertArrayEquals(mapext("wmapMain"), mapext("wmapOverview"), 1e-9);
		assertTrue((Boolean) js("return wmapOverviewImg.src.indexOf('mode=reference') > 0"));
	}

	@Test
	public void ownToolsGetTheirGeometryParametersAndStatus() {
		// The last two arguments of registerToolType name the factor and keep globals defined in
		// the same script; keep collects each result into results.
		js("window.results = []; window.keep = function(r) { results.push(r); };"
				+ "window.factor = function() { return 'factor=2'; };"
				+ "wmapMain.registerToolType(4, 'com.bradera.wmap.TestTools$Counter', 'counter', '', 'point', 'factor', 'keep');"
				+ "wmapMain.registerToolType(5, 'com.bradera.wmap.TestTools$CircleEcho', 'circle', '', 'circle', '', 'keep');"
				+ "wmapMain.registerToolType(6, 'com.bradera.wmap.TestTools$PolylineEcho', 'line', '', 'polyline', '', 'keep');"
				+ "wmapMain.setTool(4);");
		at("wmapMain", 10, 20).click().perform();
		waitFor("results.length == 1");
		at("wmapMain", 10, 20).click().perform();
		waitFor("results.length == 2");
		// Two clicks give count 2, so the status carries from one request to the next. The point
		// 10,20 scaled by 2 is 20.0,40.0.
		assertEquals("scaled=20.0,40.0", js("return results[1]"));
		assertEquals("2", js("return wmapMain.tools[4].status.count"));
		js("wmapMain.setTool(5)");
		at("wmapMain", 100, 100).clickAndHold().moveByOffset(30, 40).release().perform();
		waitFor("results.length == 3");
		assertEquals("geometry=100.0,100.0,100.0", js("return results[2]"));
		js("wmapMain.setTool(6)");
		// Two clicks and a double click give three vertices: 10,10, 50,10 and 50,60.
		at("wmapMain", 10, 10).click().moveByOffset(40, 0).click().moveByOffset(0, 50).doubleClick().perform();
		waitFor("results.length == 4");
		assertEquals("geometry=10.0,10.0,50.0,10.0,50.0,60.0", js("return results[3]"));
	}
}
