/*
 * Plain mutable holder for the values createCorrectionCheck returns: checkNumber, fdNumber and
 * fiscalSign. Each is a primitive long that defaults to zero when not set.
 */
package fr;

public class FRCorrectionCheckInfo {
	private long checkNumber;
	private long fdNumber;
	private long fiscalSign;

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
