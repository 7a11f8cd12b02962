/*
 * Adds nothing to CloseCheckResponse, whose constructor fixes the command type to CloseCheck.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineErrorType;

public class CloseCheckExtResponse extends CloseCheckResponse {
	
	public CloseCheckExtResponse(PayonlineErrorType errorType) {
		super(errorType);
	}
}
