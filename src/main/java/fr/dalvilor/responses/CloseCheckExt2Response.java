/*
 * Typed result of a successful CloseCheckExt2 reply. FRResponseBuilder fills deposite, fdNumber
 * and fpNumber only when the frame is longer than five bytes, so they stay 0 otherwise.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;

import java.util.Date;

public class CloseCheckExt2Response extends BaseFRResponse {

	private long deposite;
	private long fdNumber;
	private long fpNumber;
	/**
	 * FRResponseBuilder sets no date, so this stays null until a caller sets it.
	 */
	private Date date;

	public CloseCheckExt2Response(PayonlineErrorType errorType) {
		super(PayonlineCommandType.CloseCheckExt2, errorType);
	}

	public long getDeposite() {
		return deposite;
	}

	public void setDeposite(long deposite) {
		this.deposite = deposite;
	}

	public long getFdNumber() {
		return fdNumber;
	}

	public void setFdNumber(long fdNumber) {
		this.fdNumber = fdNumber;
	}

	public long getFpNumber() {
		return fpNumber;
	}

	public void setFpNumber(long fpNumber) {
		this.fpNumber = fpNumber;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
