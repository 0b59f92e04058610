package com.sylatix.quality.engineering.mtaf.bindings.exception;

/**
 * Unchecked exception that represents error conditions within this project.
 * 
 *
 */
public class MTAFPageBindingsException extends RuntimeException {
	private static final long serialVersionUID = 3142608140694003817L;

	/**
	 * Unchecked, so callers need not declare it; the second form keeps the underlying cause.
	 */
	public MTAFPageBindingsException(String errorMessage) {
		super(errorMessage);
	}

	public MTAFPageBindingsException(String errorMessage, Throwable t) {
		super(errorMessage, t);
	}
}
