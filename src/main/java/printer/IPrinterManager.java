package printer;

import printer.types.BarCodeType;
import printer.types.PrintFormatType;

/**
 * Printer manager
 *
 */
public interface IPrinterManager {
	
	/**
	 * Release manager resources
	 */
	void stopManager();
	
	/**
	 * Append string into printer buffer
	 * @param text
	 * @throws PrinterException
	 */
	void appendString(String text) throws PrinterException;
	
	/**
	 * Set print mods
	 * @param format
	 * @throws PrinterException
	 */
	void setPrintMode(PrintFormatType... format) throws PrinterException;
	
	/**
	 * Set print mod
	 * @param format
	 * @throws PrinterException
	 */
	void setPrintMode(PrintFormatType format) throws PrinterException;
	
	/**
	 * Print string
	 * @throws PrinterException
	 */
	void printString() throws PrinterException;
	
	/**
	 * Cut paper
	 * @throws PrinterException
	 */
	void cutPaper() throws PrinterException;
	
	/**
	 * Reset printer settings
	 * @throws PrinterException
	 */
	void resetSettings() throws PrinterException;
	
	/**
	 * Check paper
	 * @return
	 * @throws PrinterException
	 */
	boolean checkPaper() throws PrinterException;
	
	/**
	 * Get printer serial port
	 * @return
	 */
	String getPort();
	
	/**
	 * Print QR-code
	 * @param data
	 * @throws PrinterException
	 */
	void printQrCode(String data) throws PrinterException;
	
	/**
	 * Print BarCode
	 * @param data
	 * @param barCodeType
	 * @param height
	 * @throws PrinterException
	 */
	void printBarCode(String data, BarCodeType barCodeType, byte height) throws PrinterException;
	
}
