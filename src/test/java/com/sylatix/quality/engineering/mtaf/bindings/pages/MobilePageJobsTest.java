/*
 * Runs the shared page jobs against a mobile session. One AppiumServerStandIn is started for the
 * whole class, every test gets a new Appium driver through it, and the server stops after the last
 * test.
 */
package com.sylatix.quality.engineering.mtaf.bindings.pages;

import io.appium.java_client.AppiumDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

import com.sylatix.quality.engineering.mtaf.bindings.example.Browsers;
import com.sylatix.quality.engineering.mtaf.bindings.example.SampleMobilePage;
import com.sylatix.quality.engineering.mtaf.bindings.example.SamplePage;

import appium.AppiumServerStandIn;

public class MobilePageJobsTest extends PageJobsTest {
	private static AppiumServerStandIn appium;

	@BeforeClass
	public static void startAppium() throws Exception {
		appium = new AppiumServerStandIn(0);
	}

	@AfterClass
	public static void stopAppium() {
		appium.stop();
	}

	@Override
	protected WebDriver newDriver() throws Exception {
		return Browsers.mobile(appium.url());
	}

	@Override
	@SuppressWarnings("unchecked")
	protected SamplePage newPage(WebDriver driver) {
		// The cast holds because newDriver always returns an AppiumDriver. The null-driver test
		// also comes through here, and casting null does not throw.
		return new SampleMobilePage((AppiumDriver<WebElement>) driver);
	}
}
