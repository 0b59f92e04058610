/*
 * Spring configuration that scans the bindings package for components and loads
 * config/bindings.properties, failing at startup if that file is missing. Its placeholder bean
 * lets "${...}" expressions in the scanned beans resolve against those properties.
 */
package com.sylatix.quality.engineering.mtaf.bindings.configuration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

/**
 * Configuration for the {@linkplain com.sylatix.quality.engineering.mtaf.bindings} classes.
 *
 */
@Configuration
@ComponentScan(basePackages = {"com.sylatix.quality.engineering.mtaf.bindings"})
@PropertySource(value = {"config/bindings.properties"}, ignoreResourceNotFound = false)
public class MTAFPageBindingsConfiguration {

	/**
	 * Configures placeholder values for properties injected
	 * using the expression "${ ... }".
	 */
	@Bean
	public static PropertySourcesPlaceholderConfigurer getPlaceholderConfigurer() {
		// The method is static so Spring can register this post-processor early, before
		// placeholders in other beans are resolved.
		return new PropertySourcesPlaceholderConfigurer();
	}

}
