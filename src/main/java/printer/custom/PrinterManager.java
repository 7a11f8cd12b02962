/*
 * Drives a serial printer by turning each high-level request into one or more command objects sent
 * through the PrinterClient built in the constructor. Text goes into the printer buffer through
 * appendString and is printed by printString, while setPrintMode sends an inverse switch and a
 * combined mode byte. Images, generated QR codes and bar codes are wrapped in centre alignment and
 * then set back to left alignment, so later text starts at the left. Images go out band by band as
 * bit-image commands, with a short pause before each band.
 */
package printer.custom;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

import printer.IPrinterManager;
import printer.PrinterException;
import printer.custom.commands.FormFeedCommand;
import printer.sitizen.commands.InitializationCommand;
import printer.sitizen.commands.PositionAlignmentCommand;
import printer.custom.commands.PrintBarCodeCommand;
import printer.sitizen.commands.PrintLNCommand;
import printer.custom.commands.PrintQRCodeCommand;
import printer.custom.commands.PutStringToBufferCommand;
import printer.sitizen.commands.SelectBarCodeHeightCommand;
import printer.sitizen.commands.SelectFontCommand;
import printer.custom.commands.SetBitImageModeCommand;
import printer.sitizen.commands.SetInverseModeCommand;
import printer.custom.commands.SetLineSpacingCommand;
import printer.custom.commands.SetPrintModeCommand;
import printer.sitizen.commands.StatusRequestCommand;
import printer.sitizen.commands.UploadUserFontCommand;
import printer.sitizen.types.PositionAlignmentType;
import printer.custom.types.PrinterBarCodeType;
import printer.sitizen.types.StringFormatType;
import printer.types.BarCodeType;
import printer.types.PrintFormatType;
import printer.utils.Utils;

import shell.utils.Base64PictureDecoder;

/**
 * Implementation of printer command sender
 *
 */
public class PrinterManager implements IPrinterManager {

	private static Logger logger = Logger.getLogger(PrinterManager.class);

	/**
	 * getPort returns this default when the constructor receives a null port.
	 */
	private String port = "COM1";

	/**
	 * Every command in this class goes through this one client; it is visible to subclasses.
	 */
	protected PrinterClient printerClient;
	
	/**
	 * @param port
	 * @param speed
	 */
	public PrinterManager(String port, Integer speed) {
		logger.debug("Init printer manager");

		// A null port only affects what getPort reports; the client below is built from the
		// argument as given.
		if (port != null) {
			this.port = port;
		}

		printerClient = new PrinterClient(port, speed);
	}

	/**
	 * Send close connection command to printer
	 */
	@Override
	public void stopManager() {
		logger.debug("Stop printer manager");

		// Guards against a client that was never assigned.
		if (printerClient != null) {
			printerClient.close();
		}
	}

	/**
	 * Append string into buffer of printer
	 */
	@Override
	public void appendString(String text) throws PrinterException {
		
		// The text stays in the printer buffer until printString sends a line feed.
		printerClient.sendCommand(new PutStringToBufferCommand(text));
	}

	/**
	 * Set print modes
	 */
	@Override
	public void setPrintMode(PrintFormatType... format) throws PrinterException {
		
		// Flag codes are added, not OR-ed, so a flag listed twice adds its code twice.
		byte sum = 0;
		boolean isInverse = false;
		
		// A null array or null entries add nothing, so both commands still go out with sum 0 and
		// inverse off, which clears all modes.
		if (format != null) {
			for (PrintFormatType type : format) {
				if (type != null) {
					// INVERSE leaves code at 0 because inverse is sent as its own command rather
					// than as a bit in the mode byte.
					int code = 0;
					switch (type) {
						case FONT_B:
							code = StringFormatType.FONT_B.getCode();
							break;
						case DOUBLE_SIZE_X:
							code = StringFormatType.DOUBLE_SIZE_X.getCode();
							break;
						case DOUBLE_SIZE_Y:
							code = StringFormatType.DOUBLE_SIZE_Y.getCode();
							break;
						case BOLD:
							code = StringFormatType.BOLD.getCode();
							break;
						case INVERSE:
							isInverse = true;
							break;
						case UNDERLINE:
							code = StringFormatType.UNDERLINE.getCode();
							break;
					}
					
					sum += code;
				}
			}
		}
		
		// Both commands are always sent, inverse first, so each call replaces the previous
		// formatting completely.
		printerClient.sendCommand(new SetInverseModeCommand(isInverse));
		printerClient.sendCommand(new SetPrintModeCommand(sum));
	}
	
	/**
	 * Set print modes
	 */
	@Override
	public void setPrintMode(PrintFormatType format) throws  PrinterException {
		// A null format becomes a one-element array holding null; the loop skips that entry, and
		// the call clears all modes.
		setPrintMode(new PrintFormatType[] {format});
	}
	
	/**
	 * Print buffer
	 */
	@Override
	public void printString() throws PrinterException {
		printerClient.sendCommand(new PrintLNCommand());
	}
	
	/**
	 * Cut the paper
	 */
	@Override
	public void cutPaper() throws PrinterException {
		printerClient.sendCommand(new FormFeedCommand());
	}

	/**
	 * Reset printer settings
	 */
	@Override
	public void resetSettings() throws PrinterException {
		printerClient.sendCommand(new InitializationCommand());
		
		//Delay for printer initialization
		try {
			// Gives the printer 200 ms after initialization. An interrupt is only logged, and
			// catching it clears the thread's interrupt flag.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Upload custom font
	 * @param fontData
	 * @throws PrinterException
	 */
	public void uploadUserFont(byte[] fontData) throws PrinterException {
		printerClient.sendCommand(new UploadUserFontCommand(fontData));
	}
	
	/**
	 * Select custom font
	 * @param isUserFont
	 * @throws PrinterException
	 */
	public void selectFont(boolean isUserFont) throws PrinterException {
		printerClient.sendCommand(new SelectFontCommand(isUserFont));
	}

	/**
	 * Is paper exists
	 */
	@Override
	public boolean checkPaper() throws PrinterException {
		byte[] status = printerClient.sendCommand(new StatusRequestCommand());

		// True only when the first status byte has both masked bits clear: 0x00 gives true, while
		// 0x04 or 0x08 gives false. A null or empty reply counts as no paper.
		if (status != null && status.length > 0 && (status[0] & 0b00001100) == 0) {
			return true;
		}

		return false;
	}

	@Override
	public String getPort() {
		return port;
	}

	/**
	 * Print img from base64
	 * @param base64
	 * @throws PrinterException
	 */
	public void printImage(String base64) throws PrinterException {
		try {
			// A null base64 string throws NullPointerException here, not PrinterException.
			logger.debug("Print img, size: " + base64.length());

			byte[] imageInByte = Base64PictureDecoder.decode(base64);

			// ImageIO.read returns null when no reader recognises the bytes, and the overload
			// below then fails on getWidth.
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(imageInByte));
			printImage(img);
		} catch (IOException e) {
			// Decode and read failures reach the caller as PrinterException.
			throw new PrinterException("Decode image error", e);
		}
	}
	
	/**
	 * Print buffered img
	 * @param img
	 * @throws PrinterException
	 */
	public void printImage(BufferedImage img) throws PrinterException {
		logger.debug("img.width: " + img.getWidth() + ", img.height: " + img.getHeight());
		
		// Each element of buf is one band, sent as a single bit-image command with its own length.
		byte[][] buf = Utils.decodeImageBitmap(img);
		
		//Set line spacing
		printerClient.sendCommand(new SetLineSpacingCommand((byte) 8));
		// Line spacing of 8 and centre alignment are set once, before the loop, so they apply to
		// every band.
		printerClient.sendCommand(new PositionAlignmentCommand(PositionAlignmentType.CENTER));
		
		//Set m and nL nH
		for (int i = 0; i < buf.length; i++) {
			//Thread sleep for printer
			try {
				// Pauses 60 ms before each band. Interrupts are swallowed, so the loop always
				// sends every band.
				Thread.sleep(60);
			} catch (InterruptedException e) {}
			
			printerClient.sendCommand(new SetBitImageModeCommand(buf[i], buf[i].length));
			
			// The line feed prints the band and advances the paper to the next one.
			printerClient.sendCommand(new PrintLNCommand());
		}
		
		//Set default line spacing
		printerClient.sendCommand(new SetLineSpacingCommand(null));
		
		// Restores left alignment so text printed after the image is not centred.
		printerClient.sendCommand(new PositionAlignmentCommand(PositionAlignmentType.LEFT));
	}
	
	/* (non-Javadoc)
	 * @see printer.IPrinterManager#printQrCode(java.lang.String)
	 */
	@Override
	public void printQrCode(String data) throws PrinterException {
		logger.debug("Print qr: " + data);
		
		printerClient.sendCommand(new PositionAlignmentCommand(PositionAlignmentType.CENTER));
		printerClient.sendCommand(new PrintQRCodeCommand(data));
		// Centre alignment is switched off again after the QR command.
		printerClient.sendCommand(new PositionAlignmentCommand(PositionAlignmentType.LEFT));
	}
	
	/**
	 * Print QR-code from encoded string
	 * @param data
	 * @throws PrinterException
	 */
	public void printQRCodeByGeneration(String data) throws PrinterException {
		
		// Every exception is logged and reaches the caller as a PrinterException.
		try {
			// The QR matrix is encoded at 150 by 150 pixels.
			int width = 150;
			int height = 150;
			
	        Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
	        // Error-correction level L is the lowest level, leaving the most room for data.
	        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
	        QRCodeWriter qrCodeWriter = new QRCodeWriter();
	        BitMatrix bitMatrix = qrCodeWriter.encode(data, BarcodeFormat.QR_CODE,width, height, hintMap);

	        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	        image.createGraphics();

	        // With height 150 this gives 100 output rows.
	        int heightNew = height*2/3;
	        Graphics2D graphics = (Graphics2D) image.getGraphics();

	        graphics.setColor(Color.WHITE);
	        graphics.fillRect(0, 0, width, height);
	        graphics.setColor(Color.BLACK);
	        
	        //Compress the code vertically to two thirds of its height
        	for (int i = 0; i < width; i++) {
        		for (int j = 0; j < heightNew; j++) {
        			// Row j samples matrix row j + j/3, so every fourth source row is dropped: j=3
        			// reads row 4, and j=99 reads row 132. Matrix rows 133 to 149 are never read,
        			// and image rows 100 to 149 stay white.
        			if (bitMatrix.get(i, j+j/3)) {
        				graphics.fillRect(i, j, 1, 1);
        			}
        		}
        	}
	        
	        // The whole 150 by 150 image is sent, including the blank bottom third.
	        printImage(image);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// A PrinterException thrown by printImage is rethrown as it is rather than wrapped a
			// second time.
			throw e instanceof PrinterException ? (PrinterException) e : new PrinterException("QR code error", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see printer.IPrinterManager#printBarCode(java.lang.String, printer.types.BarCodeType, byte)
	 */
	@Override
	public void printBarCode(String data, BarCodeType barCodeType, byte height) throws PrinterException {
		printerClient.sendCommand(new PositionAlignmentCommand(PositionAlignmentType.CENTER));
		// The height must be set before the bar code command so that it applies to this code.
		printerClient.sendCommand(new SelectBarCodeHeightCommand(height));
		// The generic BarCodeType is converted to the printer's own bar code type before the
		// command is built.
		printerClient.sendCommand(new PrintBarCodeCommand(data, PrinterBarCodeType.getTypeByEncoding(barCodeType)));
		// Left alignment is restored so the following text is not centred.
		printerClient.sendCommand(new PositionAlignmentCommand(PositionAlignmentType.LEFT));
	}

}
