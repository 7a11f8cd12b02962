/*
 * Calls the Custom and Citizen printer managers directly against escpos_printer.py, compares the
 * commands the script logs, and also tests a port nothing listens on. The Custom test sends a
 * drawn PNG, a generated QR code, a barcode, a device QR code, a user font and a reset, waiting on
 * the log after each group. waitForCount covers the case where the awaited text occurs more than
 * once in the log.
 */
package printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;

import printer.types.BarCodeType;
import support.StandIn;

/**
 * The printer managers called directly, against escpos_printer.py.
 */
public class PrinterManagerTest {

	/**
	 * The -1 limit keeps trailing empty pieces, so a match at the very end is counted:
	 * count("a[x]b[x]", "[x]") splits into three pieces and returns 2.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void customManagerCommands() throws Exception {
		StandIn device = StandIn.start("escpos_printer.py", "ttyPrinter");
		printer.custom.PrinterManager manager = new printer.custom.PrinterManager(StandIn.port("ttyPrinter"), 19200);
		try {
			// A 4 × 10 white picture with black columns 1 and 2 in rows 0 to 8. Ten rows go out in
			// strips of 8, so the log has two image rows ".##.", framed by line spacing 8 and
			// centring.
			BufferedImage image = new BufferedImage(4, 10, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setColor(Color.WHITE);
			graphics.fillRect(0, 0, 4, 10);
			graphics.setColor(Color.BLACK);
			graphics.fillRect(1, 0, 2, 9);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			// The MIME encoder breaks the Base64 text into lines, which printImage must accept.
			manager.printImage(Base64.getMimeEncoder().encodeToString(png.toByteArray()));
			String out = device.waitFor("[align left]");
			assertTrue(out, out.contains("[line spacing 8]\n[align center]\n[image row mode 1: .##.]\nPRINT | \n"
					+ "[image row mode 1: .##.]\nPRINT | \n[line spacing default]\n[align left]"));

			manager.printQRCodeByGeneration("https://example.org");
			// 150 rows of the code go out as 19 strips of 8 dots
			assertEquals(2 + 19, count(waitForCount(device, "[align left]", 2), "[image row"));

			manager.printBarCode("460123456789", BarCodeType.JAN13, (byte) 80);
			manager.printQrCode("ticket 42");
			manager.uploadUserFont(new byte[] {3, 32, 32, 2, 1, 2, 3, 4, 5, 6});
			manager.selectFont(true);
			manager.resetSettings();
			out = device.waitFor("[init]");
			assertTrue(out, out.contains("[barcode height 80]\n[barcode EAN13: 460123456789]\n"));
			assertTrue(out, out.contains("[QR model 2]\n[QR module size 6]\n[QR error level M]\n[QR store: ticket 42]\n[QR print: ticket 42]\n"));
			assertTrue(out, out.contains("[upload user font: characters 32..32, 3 bytes high]\n[user font on]\n[init]"));
		} finally {
			manager.stopManager();
			device.stop();
		}
	}

	private static String waitForCount(StandIn device, String text, int times) throws InterruptedException {
		// Polls every 50 ms for at most 200 rounds, about 10 s, and returns the output either way
		// so the caller's assertion reports any shortfall.
		for (int i = 0; i < 200 && count(device.output(), text) < times; i++) {
			Thread.sleep(50);
		}
		return device.output();
	}

	@Test
	public void citizenManagerOwnCommandsAndPaperEnd() throws Exception {
		StandIn device = StandIn.start("escpos_printer.py", "ttyCitizen", "--no-paper");
		// The Citizen manager gets null as its second constructor argument.
		IPrinterManager manager = new printer.sitizen.PrinterManager(StandIn.port("ttyCitizen"), null);
		try {
			assertFalse(manager.checkPaper());
			manager.resetSettings();
			manager.cutPaper();
			String out = device.waitFor("[cut full]");
			// Code table 7 is logged before the status request and again after [init], so
			// resetSettings restores it after initialising the printer.
			assertTrue(out, out.contains("[code table 7]\n[status request 3] -> 0C (paper end)\n[init]\n[code table 7]\n[cut full]"));
		} finally {
			manager.stopManager();
			device.stop();
		}
	}

	@Test
	public void missingPortFails() throws Exception {
		// No script listens on ttyStopped, so both calls must throw PrinterException.
		printer.custom.PrinterManager manager = new printer.custom.PrinterManager(StandIn.port("ttyStopped"), null);
		assertThrows(PrinterException.class, () -> manager.checkPaper());
		assertThrows(PrinterException.class, () -> manager.printQRCodeByGeneration("https://example.org"));
	}
}
