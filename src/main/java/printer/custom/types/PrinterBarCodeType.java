package printer.custom.types;

import printer.types.BarCodeType;

/**
 * The barcode system m of GS k m n for each BarCodeType.
 */
public enum PrinterBarCodeType {

	JAN13((byte)67, BarCodeType.JAN13),
	JAN8((byte)68, BarCodeType.JAN8),
	CODE39((byte)69, BarCodeType.CODE39),
	CODE128((byte)73, BarCodeType.CODE128);

	private byte code;
	private BarCodeType encoding;

	private PrinterBarCodeType(byte code, BarCodeType encoding) {
		this.code = code;
		this.encoding = encoding;
	}

	public byte getCode() {
		return code;
	}

	public BarCodeType getEncoding() {
		return encoding;
	}

	/**
	 * Returns null for a code not listed.
	 */
	public static PrinterBarCodeType getTypeByCode(byte code) {
		for (PrinterBarCodeType obj : PrinterBarCodeType.values()) {
			if (obj.getCode() == code) {
				return obj;
			}
		}
		return null;
	}

	/**
	 * Returns null for a null encoding.
	 */
	public static PrinterBarCodeType getTypeByEncoding(BarCodeType encoding) {
		for (PrinterBarCodeType obj : PrinterBarCodeType.values()) {
			if (obj.getEncoding() == encoding) {
				return obj;
			}
		}
		return null;
	}
}
