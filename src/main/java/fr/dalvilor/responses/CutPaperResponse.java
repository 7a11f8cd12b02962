/*
 * Typed result of a successful reply to the CutCheck command; FRResponseBuilder sets its operator
 * byte from data[4].
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class CutPaperResponse extends BaseFRResponse {

	private byte operatorNumber;

	public CutPaperResponse(PayonlineErrorType errorType) {
		super(PayonlineCommandType.CutCheck, errorType);
	}

	public byte getOperatorNumber() {
		return operatorNumber;
	}

	public void setOperatorNumber(byte operatorNumber) {
		this.operatorNumber = operatorNumber;
	}
}
