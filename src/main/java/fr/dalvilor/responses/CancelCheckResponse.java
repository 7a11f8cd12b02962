/*
 * Typed result of a successful CancelCheck reply: the constructor fixes the command type, and
 * FRResponseBuilder copies the operator byte from data[4] into it.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class CancelCheckResponse extends BaseFRResponse {

	private byte operatorNumber;

	public CancelCheckResponse(PayonlineErrorType errorType) {
		super(PayonlineCommandType.CancelCheck, errorType);
	}

	public byte getOperatorNumber() {
		return operatorNumber;
	}

	public void setOperatorNumber(byte operatorNumber) {
		this.operatorNumber = operatorNumber;
	}
}
