/*
 * Declares the jobs both sample pages share, so the example and the shared tests can hold either
 * page by this one type.
 */
package com.sylatix.quality.engineering.mtaf.bindings.example;

import org.openqa.selenium.WebElement;

/**
 * A caller's page on pages/main.html, whose link opens pages/second.html in a second window; web and
 * mobile pages offer the same jobs, so one body can run either.
 */
public interface SamplePage {
	/**
	 * The titles of the two documents. The tests compare them with driver.getTitle() and pass them
	 * to switchToWindow.
	 */
	String MAIN_TITLE = "Main page";
	String SECOND_TITLE = "Second page";

	WebElement opener();

	void waitForPage();

	void maximizeScreen();

	void setScreenSize(int width, int height);

	void switchToMainWindow();

	void switchToLastWindowOpened();

	void switchToWindow(String pageTitle);

	void closeOpenedWindow();

	Object executeJavaScript(String script);

	Object executeJavaScript(String script, WebElement element);
}
