/*
 * Typed result FRResponseBuilder builds for both CloseCheck and CloseCheckExt replies: it sets the
 * operator byte from data[4] and, when the frame exceeds five bytes, deposite from bytes 5–9.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class CloseCheckResponse extends BaseFRResponse {

	private byte operatorNumber;
	private long deposite;

	/**
	 * The command type is CloseCheck even when the reply answered CloseCheckExt.
	 */
	public CloseCheckResponse(PayonlineErrorType errorType) {
		super(PayonlineCommandType.CloseCheck, errorType);
	}

	public byte getOperatorNumber() {
		return operatorNumber;
	}

	public void setOperatorNumber(byte operatorNumber) {
		this.operatorNumber = operatorNumber;
	}

	public long getDeposite() {
		return deposite;
	}

	public void setDeposite(long deposite) {
		this.deposite = deposite;
	}
}
