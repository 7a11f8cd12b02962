/*
 * Mutable record of one terminal operation's outcome: getters and setters over a success flag and
 * string fields, plus a toString for logging.
 */
package pos;

/**
 * Result of a terminal operation, filled by the terminal managers.
 */
public class POSTerminalOperationResult {

	/**
	 * Starts false, so a result whose setSuccess is never called reads as a failed operation.
	 */
	private boolean success = false;
	private String resultCode;
	/** текст чека */
	private String check;
	private String authCode;
	private String dateTime;
	private String rrn;
	private String transactionNumber;
	private String cardType;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getRrn() {
		return rrn;
	}

	public void setRrn(String rrn) {
		this.rrn = rrn;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	@Override
	public String toString() {
		// The check field is left out of this string. Any other field still unset prints as the
		// word null rather than being skipped, so the logged line always lists the same seven keys
		// in this order.
		return "success=" + success + ", resultCode=" + resultCode + ", authCode=" + authCode + ", rrn=" + rrn
				+ ", transactionNumber=" + transactionNumber + ", cardType=" + cardType + ", dateTime=" + dateTime;
	}
}
