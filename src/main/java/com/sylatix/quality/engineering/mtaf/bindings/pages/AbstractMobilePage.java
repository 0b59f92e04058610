package com.sylatix.quality.engineering.mtaf.bindings.pages;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.pagefactory.AppiumFieldDecorator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.PageFactory;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Abstract class to Mobile pages, here we're going to have things like generic methods and attributes that will be common
 * for every page we have.
 *
 */
public abstract class AbstractMobilePage {
	protected AppiumDriver<WebElement> driver;
	private static final Logger LOG = Logger.getLogger(AbstractMobilePage.class);

	private Stack<String> navigation; // here we're going to controll our browser's navigation, by saving the windows handlers everytime we switch or open a new window.
	private List<String> closedWindows; // here we're going to register the close windows.
	private int timeout = 15; // Default Timeout for Implicit and Ajax Waits.

	/**
	 * Constructor responsible for receiving the Mobile Driver and initialize the Page Factory.
	 * If no timeout is set the default value of 15 seconds will be used.
	 * @param driver Mobile driver that will be used to operate with the application.
	 */
	public AbstractMobilePage(AppiumDriver<WebElement> driver) {
		// A null driver fails here, so every page starts with a driver set.
		if (driver == null) {
			this.throwNoDriverException();
		}

		this.driver = driver;
		this.navigation = new Stack<String>();
		this.navigation.push(driver.getWindowHandle()); // the main window stays at the bottom.
		this.closedWindows = new ArrayList<String>();

		// Element proxies use this timeout as their lookup wait, which is 15 seconds with this
		// constructor.
		PageFactory.initElements(new AppiumFieldDecorator(driver, Duration.ofSeconds(this.timeout)), this);
	}

	/**
	 * Constructor responsible for receiving the Mobile Driver and the desired timeout and initialize the Page Factory.
	 * @param driver Mobile driver that will be used to operate with the application.
	 * @param pageTimeout desired timeout in seconds.
	 */
	public AbstractMobilePage(AppiumDriver<WebElement> driver, int pageTimeout) {
		if (driver == null) {
			this.throwNoDriverException();
		}

		this.driver = driver;
		this.navigation = new Stack<String>();
		this.navigation.push(driver.getWindowHandle()); // the main window stays at the bottom.
		this.closedWindows = new ArrayList<String>();
		// Negative values are ignored and the 15-second default stays; zero is accepted and turns
		// off waiting for lookups and explicit waits.
		if (pageTimeout >= 0) {
			this.timeout = pageTimeout;
		}

		// Runs after the timeout is settled so the decorator receives the final value.
		PageFactory.initElements(new AppiumFieldDecorator(driver, Duration.ofSeconds(this.timeout)), this);
	}

	/**
	 * Sets the condition based on the desired {@code ExpectedCondition}.
	 * @param condition the ExpectedCondition to be considered.
	 */
	protected void waitFor(ExpectedCondition<WebElement> condition) {
		// Uses the page timeout in seconds and throws a timeout exception if the condition never
		// holds in time.
		WebDriverWait wait = new WebDriverWait(this.driver, this.timeout);
		wait.until(condition);
	}

	/**
	 * Sets the condition based on the desired {@code ExpectedCondition}.
	 * @param conditions the list of ExpectedConditions to be considered.
	 */
	protected void waitFor(List<ExpectedCondition<WebElement>> conditions) {
		// Conditions are awaited one after another, so the worst case adds up, for example 3
		// conditions at 15 s give 45 s; an empty list returns at once.
		for (ExpectedCondition<WebElement> c : conditions) {
			this.waitFor(c);
		}
	}

	/**
	 * In this method we're going to initialize an {@code ExpectedCondition} array containing the conditions specific for each page.
	 * @return A {@code ExpectedCondition} list.
	 */
	protected abstract List<ExpectedCondition<WebElement>> initConditions();

	/**
	 * Maximize the browser window. If this call succeeds, subsequent calculations for window size and position will be based on the browser being maximized.
	 * While maximized, the browser window is resized to fill all the available screen space.
	 * It is operating system and browser specific how this affects the viewport window element.
	 */	
	public void maximizeScreen() {
		LOG.info(" ==== Maximizing Browser's Window ==== ");
		if (driver != null) {
			this.driver.manage().window().maximize();
		} else {
			this.throwNoDriverException();
		}
	}

	/**
	 * Sets the size of the window to the given height and width.
	 * @param width  Width of the desired browser window.
	 * @param height Height of the desired browser window.
	 */
	public void setScreenSize(int width, int height) {
		LOG.info(" ==== Resizing Browser's Window ==== ");
		if (driver != null) {
			this.driver.manage().window().setSize(new Dimension(width, height));
		} else {
			this.throwNoDriverException();
		}
	}	

	/**
	 * Switch to main window.
	 */
	public void switchToMainWindow() {
		if (this.navigation != null) {
			// The bottom entry of the stack is treated as the main window; firstElement throws on
			// an empty stack.
			this.switchToAndUpdate(this.navigation.firstElement());
		} else {
			this.throwNoDriverException();
		}
	}

	/**
	 * Switch to the most recent window opened.
	 */
	public void switchToLastWindowOpened() {
		int i = 0;

		if (this.navigation != null) {
			// The last handle in the driver's iteration order is taken as the newest window, for
			// example index 2 out of 3 handles.
			int total = this.driver.getWindowHandles().size(); // available windows.

			for (String winHandle: this.driver.getWindowHandles()) {
				if (i == total - 1) {
					this.switchToAndUpdate(winHandle);
					return;
				} else {
					i++;
				}
			}
		}
		// Reached when navigation is null or the driver reports no windows.
		this.throwNoDriverException();
	}

	/**
	 * Switch to the desired window, the one that has the title informed.
	 * @param pageTitle title of the desired window.
	 */
	public void switchToWindow(String pageTitle) {
		if (this.navigation != null) {
			// Switching between windows.
			for (String winHandle : this.driver.getWindowHandles()) {
				// The title can only be read from the current window, so each one is switched to
				// in turn.
				this.driver.switchTo().window(winHandle);
				if (this.driver.getTitle().equals(pageTitle)) {
					this.navigation.push(winHandle);
					return;
				}
			}

			// With no match, focus returns to the main window and that switch is pushed.
			this.switchToAndUpdate(this.navigation.firstElement());
			LOG.info("There's no window with the desired title.");
		} else {
			this.throwNoDriverException();
		}
	}

	/**
	 * Close the current window and switch to the last opened window that is not closede yet.
	 */
	public void closeOpenedWindow() {
		if (this.navigation != null) {
			// The main window is never closed through this method.
			if (!this.navigation.peek().equals(this.navigation.firstElement())) {
				this.driver.close();

				// The closed handle is recorded so older copies of it deeper in the stack are
				// skipped later.
				this.closedWindows.add(this.navigation.pop());

				// A handle can sit in the stack several times because each switch pushes it again.
				// The loop stops at the main window at the latest, since this method never records
				// that handle as closed.
				while (this.closedWindows.contains(this.navigation.peek())) {
					this.navigation.pop();
				}

				this.driver.switchTo().window(this.navigation.peek());
			} else {
				throw new RuntimeException("You can't close the main window.");
			}
		} else {
			this.throwNoDriverException();
		}
	}

	/**
	 * Execute JavaScript on the app, for browser app's we should have a selenium version that allowing script execution.
	 * For the main app we should have a version of selenium that allow webViews interaction.
	 * @param script Javascript code to be executed within the app.
	 * @return the script execution result.
	 */
	public Object executeJavaScript(String script) {
		return this.executeJavaScript(script, null);
	}

	/**
	 * Execute JavaScript on the app, for browser app's we should have a selenium version that allow script execution.
	 * For the main app we should have a version of selenium that allow webViews interaction.
	 * @param script Javascript code to be executed within the app.
	 * @param element element to be manipulated through the script.
	 * @return the script execution result.
	 */
	public Object executeJavaScript(String script, WebElement element) {
		if (this.navigation != null) {
			if (this.driver instanceof JavascriptExecutor) {
				JavascriptExecutor executor = this.driver;

				// The element may be null in the one-argument form; it reaches the script as
				// arguments[0].
				return executor.executeScript(script, element);
			} else {
				throw new RuntimeException("Your browser doesn't support execution of Javascript [from within Selenium]. Verify your browser options and enable scripting.");
			}
		} else {
			this.throwNoDriverException();
		}
		// Never reached, because the helper always throws; Java needs it only to satisfy the
		// return type.
		return null;
	}

	/**
	 * Throws a RunTimeException for Driver not found.
	 */
	private void throwNoDriverException() {
		throw new RuntimeException("There is no open window, please verify if the Browser is still open.");
	}

	/**
	 * This private method is responsible for switching between windows and push th Window handler to the navigation stack.
	 * @param winHandle window that we'll switch to and add to the navigation stack.
	 */
	private void switchToAndUpdate(String winHandle) {
		// Switching before pushing means a failed switch leaves the stack unchanged.
		this.driver.switchTo().window(winHandle);
		this.navigation.push(winHandle);
	}
	
}
