/*
 * Mutable snapshot returned by getState. The primitive flags and counters default to false, 0 and
 * an empty error text. deviceModel, serialNumber and the boxed shift and check fields start as
 * null until they are filled in.
 */
package fr;

public class FRState {
	/**
	 * All three flags start false, so a state that nothing has filled reports false for each of
	 * them.
	 */
	private boolean isWork = false;
	private boolean isPaper = false;
	private boolean isNoBusy = false;
	private int errorCode = 0;
	/**
	 * Starts empty rather than null, so it can be concatenated or compared without a null check.
	 */
	private String errorText = "";
	private int mode = 0;
	private int messagesInOrderCount = 0;
	private String deviceModel;
	private String serialNumber;
	/**
	 * Boxed so that null can be told apart from a reported zero.
	 */
	private Byte shiftState;
	private Long shiftNumber;
	private Long checkNumber;
	
	public boolean isWork() {
		return isWork;
	}
	
	public void setWork(boolean isWork) {
		this.isWork = isWork;
	}
	
	public boolean isPaper() {
		return isPaper;
	}
	
	public void setPaper(boolean isPaper) {
		this.isPaper = isPaper;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * The setters overwrite values without any checks; any value is accepted.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public String getErrorText() {
		return errorText;
	}
	
	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}
	
	public int getMode() {
		return mode;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public boolean isNoBusy() {
		return isNoBusy;
	}
	
	/**
	 * The getter keeps the "is" prefix while the setter drops it, like the other boolean pairs
	 * here.
	 */
	public void setNoBusy(boolean isNoBusy) {
		this.isNoBusy = isNoBusy;
	}
	
	public int getMessagesInOrderCount() {
		return messagesInOrderCount;
	}
	
	public void setMessagesInOrderCount(int messagesInOrderCount) {
		this.messagesInOrderCount = messagesInOrderCount;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public Byte getShiftState() {
		return shiftState;
	}

	public void setShiftState(Byte shiftState) {
		this.shiftState = shiftState;
	}

	public Long getShiftNumber() {
		return shiftNumber;
	}

	public void setShiftNumber(Long shiftNumber) {
		this.shiftNumber = shiftNumber;
	}

	public Long getCheckNumber() {
		return checkNumber;
	}

	/**
	 * There is no range check; negative or null values are stored as given.
	 */
	public void setCheckNumber(Long checkNumber) {
		this.checkNumber = checkNumber;
	}
}
