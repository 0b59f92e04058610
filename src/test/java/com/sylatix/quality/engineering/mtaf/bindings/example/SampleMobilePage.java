/*
 * A mobile version of the main page built on AbstractMobilePage. The constructor hands the Appium
 * driver up, and opener is bound from its css selector; the tests read its text right after
 * construction. waitForPage blocks until the conditions from initConditions hold.
 */
package com.sylatix.quality.engineering.mtaf.bindings.example;

import io.appium.java_client.AppiumDriver;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;

import com.sylatix.quality.engineering.mtaf.bindings.pages.AbstractMobilePage;

/**
 * Locates by css: java-client sends {@code @FindBy(id = ...)} as the "id" strategy, which ChromeDriver refuses.
 */
public class SampleMobilePage extends AbstractMobilePage implements SamplePage {
	@FindBy(css = "#opener")
	private WebElement opener;

	public SampleMobilePage(AppiumDriver<WebElement> driver) {
		super(driver);
	}

	@Override
	protected List<ExpectedCondition<WebElement>> initConditions() {
		// The wait uses its own By rather than the opener field, so this selector must stay equal
		// to the @FindBy one.
		return List.of(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("#opener")));
	}

	public WebElement opener() {
		return this.opener;
	}

	public void waitForPage() {
		this.waitFor(this.initConditions());
	}
}
