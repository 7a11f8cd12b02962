/*
 * Checked exception carrying an optional Byte error code. The PayonlineErrorType constructor
 * copies the text and code from the type, or falls back to "Unknown error" and a null code when
 * the type is null.
 */
package fr;

import fr.dalvilor.types.PayonlineErrorType;

public class FRException extends Exception {
	/**
	 * Stays null unless a constructor sets it, so callers of getErrorCode must handle null.
	 */
	private Byte errorCode;
	private static final long serialVersionUID = -3059498528860387398L;

	public FRException() {
		
	}

	public FRException(String message) {
		super(message);
	}
	
	public FRException(String message, Byte errorCode) {
		super(message);
		this.errorCode = errorCode;
	}
	
	public FRException(PayonlineErrorType errorType) {
		super(errorType != null ? errorType.getText() : "Unknown error");
		this.errorCode = errorType != null ? errorType.getCode() : null;
	}
	
	public Byte getErrorCode() {
		return errorCode;
	}
}
