/*
 * Typed result of a successful ContinuePrint reply; FRResponseBuilder sets its operator byte from
 * data[4], and the constructor fixes the command type.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class ContinuePrintResponse extends BaseFRResponse {
	
	private byte operatorNumber;

	public ContinuePrintResponse(PayonlineErrorType errorType) {
		super(PayonlineCommandType.ContinuePrint, errorType);
	}

	public byte getOperatorNumber() {
		return operatorNumber;
	}

	public void setOperatorNumber(byte operatorNumber) {
		this.operatorNumber = operatorNumber;
	}
}
