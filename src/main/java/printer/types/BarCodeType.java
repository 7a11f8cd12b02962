/*
 * Barcode kinds as plain constants with no attached values.
 */
package printer.types;

public enum BarCodeType {
	
	JAN13,
	JAN8,
	CODE39,
	CODE128;
}
