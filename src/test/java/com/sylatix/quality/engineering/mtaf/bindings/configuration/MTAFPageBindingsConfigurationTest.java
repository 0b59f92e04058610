/*
 * Starts a Spring context from MTAFPageBindingsConfiguration alone and checks that it registers
 * the bindings properties file as a property source and provides a
 * PropertySourcesPlaceholderConfigurer bean.
 */
package com.sylatix.quality.engineering.mtaf.bindings.configuration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

public class MTAFPageBindingsConfigurationTest {

	@Test
	public void contextStartsWithBindingsPropertiesAndPlaceholderConfigurer() {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(MTAFPageBindingsConfiguration.class)) {
			// The name checked is the one Spring gives a class path resource source, so it must
			// match config/bindings.properties exactly.
			assertTrue(context.getEnvironment().getPropertySources().contains("class path resource [config/bindings.properties]"));
			assertNotNull(context.getBean(PropertySourcesPlaceholderConfigurer.class));
		}
	}
}
