/*
 * Runs the page jobs by hand, outside JUnit. It first opens and closes the Spring context, then
 * drives a local Chromium through SampleWebPage and a session through AppiumServerStandIn with
 * SampleMobilePage, and both go through the same run method. Each driver and the server are
 * released in finally blocks, so a failed step still quits the browser.
 */
package com.sylatix.quality.engineering.mtaf.bindings.example;

import io.appium.java_client.AppiumDriver;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.sylatix.quality.engineering.mtaf.bindings.configuration.MTAFPageBindingsConfiguration;

import appium.AppiumServerStandIn;

/**
 * A caller's part in short: the Spring context, then a web page on headless Chromium and a mobile page on
 * the Appium server's stand-in of stubs/, each through the same steps. Run: mvn -q test-compile exec:exec
 */
public final class BindingsExample {

	private BindingsExample() {
	}

	public static void main(String[] args) throws Exception {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(MTAFPageBindingsConfiguration.class)) {
			System.out.println("context: started, property sources " + context.getEnvironment().getPropertySources());
		}

		WebDriver web = Browsers.chrome();
		try {
			web.get(Browsers.MAIN_PAGE);
			run("web", new SampleWebPage(web), web);
		} finally {
			web.quit();
		}

		// Port 0 lets the system choose a free port, and url() reports the one actually bound, so
		// the example never clashes with a server on 4723.
		AppiumServerStandIn appium = new AppiumServerStandIn(0);
		try {
			AppiumDriver<WebElement> mobile = Browsers.mobile(appium.url());
			try {
				mobile.get(Browsers.MAIN_PAGE);
				run("mobile", new SampleMobilePage(mobile), mobile);
			} finally {
				mobile.quit();
			}
		} finally {
			appium.stop();
		}
	}

	/**
	 * The method takes any SamplePage, so web and mobile follow identical steps. The driver is
	 * passed as well because the window size, handles and title are read straight from it.
	 */
	private static void run(String kind, SamplePage page, WebDriver driver) {
		page.waitForPage();
		System.out.println(kind + ": page ready, link \"" + page.opener().getText() + "\"");
		page.setScreenSize(640, 480);
		System.out.println(kind + ": screen size " + driver.manage().window().getSize());
		System.out.println(kind + ": script returned \"" + page.executeJavaScript("return document.title") + "\"");
		page.opener().click();
		// The click opens the window asynchronously, so this waits up to 10 seconds for two
		// handles before switching to it.
		new WebDriverWait(driver, 10).until(ExpectedConditions.numberOfWindowsToBe(2));
		System.out.println(kind + ": second window opened, " + driver.getWindowHandles().size() + " windows");
		page.switchToWindow(SamplePage.SECOND_TITLE);
		System.out.println(kind + ": switched to \"" + driver.getTitle() + "\"");
		page.closeOpenedWindow();
		System.out.println(kind + ": closed it, " + driver.getWindowHandles().size() + " window, on \"" + driver.getTitle() + "\"");
	}
}
