/*
 * Typed result of a FormCorrectionCheck2 reply. FRResponseBuilder fills checkNumber from two bytes
 * and fdNumber and fiscalSign from four bytes each, only when the frame is longer than ten bytes;
 * otherwise all stay 0.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

public class FormCorrectionCheck2Response extends BaseFRResponse {
	

	/**
	 * Held as long, because the parser returns a long and no cast is applied.
	 */
	private long checkNumber;
	private long fdNumber;
	private long fiscalSign;

	public FormCorrectionCheck2Response(PayonlineErrorType errorType) {
		super(PayonlineCommandType.FormCorrectionCheck2, errorType);
	}

	public long getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(long checkNumber) {
		this.checkNumber = checkNumber;
	}

	public long getFdNumber() {
		return fdNumber;
	}

	public void setFdNumber(long fdNumber) {
		this.fdNumber = fdNumber;
	}

	public long getFiscalSign() {
		return fiscalSign;
	}

	public void setFiscalSign(long fiscalSign) {
		this.fiscalSign = fiscalSign;
	}
}
