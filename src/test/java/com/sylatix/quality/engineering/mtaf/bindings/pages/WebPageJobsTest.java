/*
 * Runs the shared page jobs on a local headless ChromeDriver, a new one for each test, wrapped in
 * SampleWebPage. It needs no server around the class.
 */
package com.sylatix.quality.engineering.mtaf.bindings.pages;

import org.openqa.selenium.WebDriver;

import com.sylatix.quality.engineering.mtaf.bindings.example.Browsers;
import com.sylatix.quality.engineering.mtaf.bindings.example.SamplePage;
import com.sylatix.quality.engineering.mtaf.bindings.example.SampleWebPage;

public class WebPageJobsTest extends PageJobsTest {

	@Override
	protected WebDriver newDriver() {
		return Browsers.chrome();
	}

	@Override
	protected SamplePage newPage(WebDriver driver) {
		return new SampleWebPage(driver);
	}
}
