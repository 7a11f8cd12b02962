/*
 * Text format kinds as plain constants with no attached byte values.
 */
package printer.types;

public enum PrintFormatType {
	
	NORMAL,
	FONT_B,
	BOLD,
	DOUBLE_SIZE_Y,
	DOUBLE_SIZE_X,
	UNDERLINE,
	INVERSE;
}
