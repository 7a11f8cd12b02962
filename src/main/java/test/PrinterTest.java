/*
 * Manually exercises a printer manager on serial port COM6. It checks the paper state, then prints
 * a short text under several print modes and combinations of modes, cuts the paper and stops the
 * manager. Each print uses the same order of calls: set the mode, append the text, then print it.
 * Any exception from construction or printing ends the run with a stack trace.
 */
package test;

import printer.IPrinterManager;
import printer.custom.PrinterManager;
import printer.types.PrintFormatType;

public class PrinterTest {

	public static void main(String[] args) {
		
		try {

            IPrinterManager printerManager = new PrinterManager("COM6", null);
            
            
            // The paper check has its own handler, so a failure there is only printed and the
            // print sequence below still runs.
            try {
            	System.out.println(printerManager.checkPaper());
            } catch (Exception  e) {
            	e.printStackTrace();
            }
            
            printerManager.setPrintMode(PrintFormatType.UNDERLINE);
            printerManager.appendString("test str");
            printerManager.printString();
            
            printerManager.setPrintMode(PrintFormatType.NORMAL);
            // The same non-ASCII text, written as Unicode escapes, is reused for every mode below.
            printerManager.appendString("\u0442\u0435\u0441\u0442");
            printerManager.printString();
            printerManager.setPrintMode(PrintFormatType.BOLD);
            printerManager.appendString("\u0442\u0435\u0441\u0442");
            printerManager.printString();
            printerManager.setPrintMode(PrintFormatType.DOUBLE_SIZE_X);
            printerManager.appendString("\u0442\u0435\u0441\u0442");
            printerManager.printString();
            // Passing several modes in one call combines them for the following text.
            printerManager.setPrintMode(PrintFormatType.DOUBLE_SIZE_Y, PrintFormatType.INVERSE);
            printerManager.appendString("\u0442\u0435\u0441\u0442");
            printerManager.printString();
            printerManager.setPrintMode(PrintFormatType.FONT_B);
            printerManager.appendString("\u0442\u0435\u0441\u0442");
            printerManager.printString();
            printerManager.printString();
            printerManager.setPrintMode(PrintFormatType.DOUBLE_SIZE_X, PrintFormatType.DOUBLE_SIZE_Y, PrintFormatType.BOLD);
            printerManager.appendString("\u0442\u0435\u0441\u0442");
            printerManager.printString();
            printerManager.cutPaper();

            
            // Called last, after the paper cut, to end the manager's work with the port.
            printerManager.stopManager();

        } catch (Exception e) {
            e.printStackTrace();
        }
        
	}

}
