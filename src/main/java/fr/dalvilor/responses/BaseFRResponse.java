/*
 * Carries the command type and error type common to every device reply; FRResponseBuilder returns
 * it as is for non-OK errors and unhandled commands, and the typed response classes extend it.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class BaseFRResponse implements IFRResponse {

	private PayonlineCommandType commandType;
	private PayonlineErrorType errorType;
	
	/**
	 * There are no setters, so both values are fixed once the object is constructed.
	 */
	public BaseFRResponse(PayonlineCommandType commandType, PayonlineErrorType errorType) {
		this.commandType = commandType;
		this.errorType = errorType;
	}
	
	@Override
	public PayonlineErrorType getErrorType() {
		return errorType;
	}

	@Override
	public PayonlineCommandType getCommandType() {
		return commandType;
	}
}
