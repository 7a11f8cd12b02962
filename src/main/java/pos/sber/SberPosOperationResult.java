package pos.sber;

import java.util.HashMap;
import java.util.Map;

import pos.sber.types.SberPosResultFieldType;

/**
 * Parsed contents of the terminal's result file, keyed by line number, plus the receipt text.
 */
public class SberPosOperationResult {

	/** строки файла результата, нумерация с 1 */
	private Map<Integer, String> resultParams = new HashMap<Integer, String>();

	/**
	 * Receipt text read from the check file, or null when that file could not be read.
	 */
	private String check = null;

	public SberPosOperationResult() {

	}

	public void setResultParams(Map<Integer, String> resultParams) {
		this.resultParams = resultParams;
	}

	public Map<Integer, String> getResultParams() {
		return resultParams;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getCheck() {
		return check;
	}

	/**
	 * Adds lines to the existing map without clearing it; null or empty input leaves it unchanged.
	 * A blank line keeps its number, so "0\n\nA" gives {1=0, 2=, 3=A}.
	 */
	public void setResultParamsAsString(String resultStr) {
		if (resultStr != null && !resultStr.isEmpty()) {
			int counter = 1;
			for (String str : resultStr.split("\n")) {
				this.resultParams.put(counter, str.trim());
				counter++;
			}
		}
	}

	/**
	 * A result code starting with "0" counts as success, so "0" and "00" both pass. A missing
	 * result line means failure.
	 */
	public boolean isSuccess() {
		return this.resultParams.get(SberPosResultFieldType.RESULT.getCode()) != null
				&& this.resultParams.get(SberPosResultFieldType.RESULT.getCode()).startsWith("0");
	}

	/** код результата */
	public String getResult() {
		return this.resultParams.get(SberPosResultFieldType.RESULT.getCode());
	}

	/** номер терминала */
	public String getTerminalNumber() {
		return this.resultParams.get(SberPosResultFieldType.TERMINAL_NUMBER.getCode());
	}

	/** номер операции */
	public String getOpNumber() {
		return this.resultParams.get(SberPosResultFieldType.OPERATION_NUMBER.getCode());
	}

	/** RRN операции */
	public String getOpRRN() {
		return this.resultParams.get(SberPosResultFieldType.RRN.getCode());
	}

	/** внутренний номер операции */
	public String getOpUID() {
		return this.resultParams.get(SberPosResultFieldType.OPERATION_UID.getCode());
	}

	/** код авторизации */
	public String getAuthCode() {
		return this.resultParams.get(SberPosResultFieldType.AUTH_CODE.getCode());
	}

	public String getDateTime() {
		return this.resultParams.get(SberPosResultFieldType.OPERATION_DATE_TIME.getCode());
	}

	/** тип карты */
	public String getCardType() {
		return this.resultParams.get(SberPosResultFieldType.CARD_TYPE_NAME.getCode());
	}

	@Override
	public String toString() {
		return this.resultParams.toString();
	}
}
