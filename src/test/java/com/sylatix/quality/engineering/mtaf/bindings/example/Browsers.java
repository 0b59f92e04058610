/*
 * Builds the drivers shared by the example and the tests. One set of headless Chromium options
 * serves both a local ChromeDriver and, as capabilities, the mobile session sent to an Appium URL.
 * The class also holds the bundled main page's URL.
 */
package com.sylatix.quality.engineering.mtaf.bindings.example;

import io.appium.java_client.AppiumDriver;

import java.net.URL;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * Headless Debian Chromium, as the pages' callers drive it here.
 */
public final class Browsers {
	/**
	 * Resolved from the test classpath when the class loads. A missing pages/main.html makes
	 * getResource return null, so class initialization fails on toString.
	 */
	public static final String MAIN_PAGE = Browsers.class.getResource("/pages/main.html").toString();

	private Browsers() {
	}

	public static ChromeOptions options() {
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking");
		return options;
	}

	public static WebDriver chrome() {
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		return new ChromeDriver(options());
	}

	/**
	 * A mobile Chrome session through the Appium server at {@code appium}, the stand-in of stubs/ here.
	 */
	public static AppiumDriver<WebElement> mobile(URL appium) {
		ChromeOptions capabilities = options();
		capabilities.setCapability("platformName", "linux");
		return new AppiumDriver<WebElement>(appium, capabilities);
	}
}
