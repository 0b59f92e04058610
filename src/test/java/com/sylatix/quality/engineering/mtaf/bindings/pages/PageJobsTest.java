/*
 * Holds the page tests once for both page kinds. Subclasses supply the driver and the page through
 * newDriver and newPage. Before each test a fresh driver loads the main page and a page object is
 * built on it, and the driver is quit afterwards even when the test fails.
 */
package com.sylatix.quality.engineering.mtaf.bindings.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.sylatix.quality.engineering.mtaf.bindings.example.Browsers;
import com.sylatix.quality.engineering.mtaf.bindings.example.SamplePage;

/**
 * The page jobs, run on a real headless browser by the web and the mobile page alike.
 */
public abstract class PageJobsTest {
	private WebDriver driver;
	private SamplePage page;

	protected abstract WebDriver newDriver() throws Exception;

	protected abstract SamplePage newPage(WebDriver driver);

	@Before
	public void openMainPage() throws Exception {
		this.driver = this.newDriver();
		this.driver.get(Browsers.MAIN_PAGE);
		// The page is built after navigation, so its first lookups run against main.html.
		this.page = this.newPage(this.driver);
	}

	@After
	public void quit() {
		this.driver.quit();
	}

	@Test
	public void bindsFieldsWaitsAndRefusesNullDriver() {
		this.page.waitForPage();
		assertEquals("Open the second window", this.page.opener().getText());
		// Only the type is checked, so any unchecked exception thrown while building a page on
		// null passes this test.
		assertThrows(RuntimeException.class, () -> this.newPage(null));
	}

	@Test
	public void setsAndMaximizesScreenSize() {
		this.page.setScreenSize(500, 400);
		assertEquals(new Dimension(500, 400), this.driver.manage().window().getSize());
		this.page.maximizeScreen();
		Dimension maximized = this.driver.manage().window().getSize();
		// This only requires growth past 500x400, since the maximized size depends on the headless
		// window; no exact value is asserted.
		assertTrue(maximized.getWidth() > 500 && maximized.getHeight() > 400);
	}

	@Test
	public void switchesBetweenAndClosesWindows() {
		this.page.opener().click();
		WebDriverWait wait = new WebDriverWait(this.driver, 10);
		// Opening is asynchronous, and switching before two handles exist could leave the driver
		// on the main window.
		wait.until(ExpectedConditions.numberOfWindowsToBe(2));
		this.page.switchToLastWindowOpened();
		// The title is awaited because the new window may still be loading second.html right after
		// the switch.
		wait.until(ExpectedConditions.titleIs(SamplePage.SECOND_TITLE));
		this.page.switchToMainWindow();
		assertEquals(SamplePage.MAIN_TITLE, this.driver.getTitle());
		this.page.switchToWindow(SamplePage.SECOND_TITLE);
		assertEquals(SamplePage.SECOND_TITLE, this.driver.getTitle());

		// The driver was on the second window before this call, so an unknown title is expected to
		// land it back on the main window rather than throw.
		this.page.switchToWindow("No such window");
		assertEquals(SamplePage.MAIN_TITLE, this.driver.getTitle());

		this.page.switchToWindow(SamplePage.SECOND_TITLE);
		this.page.closeOpenedWindow();
		assertEquals(1, this.driver.getWindowHandles().size());
		assertEquals(SamplePage.MAIN_TITLE, this.driver.getTitle());
		// With only the main window left, a second close must be refused with this exact message,
		// so rewording it in the page class breaks this test.
		RuntimeException refused = assertThrows(RuntimeException.class, this.page::closeOpenedWindow);
		assertEquals("You can't close the main window.", refused.getMessage());
	}

	@Test
	public void returnsJavaScriptResults() {
		assertEquals(SamplePage.MAIN_TITLE, this.page.executeJavaScript("return document.title"));
		// arguments[0] is the element passed in, so the script returns the opener's id attribute.
		assertEquals("opener", this.page.executeJavaScript("return arguments[0].id", this.page.opener()));
	}
}
