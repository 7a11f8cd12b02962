/*
 * Tests the helpers of shell.utils one group at a time, each in its own temporary folder.
 * pictureRoundTrip encodes a small PNG to Base64 and decodes it back to a file, then decodes MIME
 * text with CRLF line breaks. filesAndStreams checks appending, overwriting, deleting and reading
 * text files, and the stream helpers on null. requestParameters and settings cover reading values
 * from a request line and from a settings file. DispatcherEnv is a single shared instance, so each
 * readSettings replaces what an earlier read loaded.
 */
package shell.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The helpers of shell.utils: pictures in Base64, files and streams, request parameters, settings.
 */
public class ShellHelpersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pictureRoundTrip() throws Exception {
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		// Only pixel (1, 1) is set to red; every other pixel keeps the default black.
		image.setRGB(1, 1, 0xFF0000);
		File source = folder.newFile("source.png");
		ImageIO.write(image, "png", source);

		String base64 = Base64PictureDecoder.loadImgAsBase64(source.getPath(), "png");
		File copy = new File(folder.getRoot(), "copy.png");
		// Space and newline around the Base64 text must be tolerated by decode.
		Base64PictureDecoder.decode(" " + base64 + "\n", copy, "png");
		BufferedImage decoded = ImageIO.read(copy);
		assertEquals(3, decoded.getWidth());
		// getRGB includes the alpha byte, which the mask removes before comparing the colour.
		assertEquals(0xFF0000, decoded.getRGB(1, 1) & 0xFFFFFF);
		assertEquals(0, decoded.getRGB(0, 0) & 0xFFFFFF);

		byte[] bytes = new byte[100];
		// With seed 1 the bytes are the same on every run. 100 bytes make 136 Base64 characters,
		// more than the MIME encoder's 76 per line, so the text gets a CRLF break.
		new java.util.Random(1).nextBytes(bytes);
		String lines = java.util.Base64.getMimeEncoder().encodeToString(bytes);
		assertTrue(lines.contains("\r\n"));
		assertArrayEquals(bytes, Base64PictureDecoder.decode(lines));
	}

	@Test
	public void filesAndStreams() throws Exception {
		String name = new File(folder.getRoot(), "text.txt").getPath();
		// With false the text is appended to the file, which is created if absent, and null means
		// success; with true the file is overwritten.
		assertNull(Utils.updateFile(name, "один ", false));
		assertNull(Utils.updateFile(name, "два", false));
		assertEquals("один два", Utils.readTextFromFile(name));
		assertNull(Utils.updateFile(name, "три", true));
		assertEquals("три", Utils.readTextFromFile(name));
		assertTrue(Utils.deleteFile(name));
		// A second delete finds no file and returns false, and reading a missing file gives "".
		assertFalse(Utils.deleteFile(name));
		assertEquals("", Utils.readTextFromFile(name));

		Files.write(new File(name).toPath(), "Сумма".getBytes(Charset.forName("KOI8-R")));
		// The bytes are written in KOI8-R and read back by the Java charset name KOI8_R.
		assertEquals("Сумма", Utils.readTextFromFile(name, "KOI8_R"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Utils.sendToOutputStream(out, "ок");
		// A null text writes nothing to the stream.
		Utils.sendToOutputStream(out, null);
		assertEquals("ок", out.toString("UTF-8"));
		Utils.safeCloseStream(null);
		Utils.safeCloseSocket(null);
		Utils.safeCloseServerSocket(null);
	}

	@Test
	public void requestParameters() {
		String url = "/printer?cmd=append&mode=b&text=%D0%B0";
		assertEquals("append", ShellUtils.getAttributeFromRequest(url, "cmd"));
		// The value comes back exactly as in the URL, percent escapes still in place.
		assertEquals("%D0%B0", ShellUtils.getAttributeFromRequest(url, "text"));
		assertEquals("", ShellUtils.getAttributeFromRequest(url, "index"));
		assertEquals("", ShellUtils.getAttributeFromRequest("/x?cmd=", "cmd"));
		// A missing parameter, an empty value and a null request all give "".
		assertEquals("", ShellUtils.getAttributeFromRequest(null, "cmd"));
		// the first match counts, and a longer name ending in the one asked for matches too
		assertEquals("5", ShellUtils.getAttributeFromRequest("/x?xcmd=5&cmd=1", "cmd"));
	}

	@Test
	public void settings() throws Exception {
		DispatcherEnv env = DispatcherEnv.getInstance();
		File file = folder.newFile("settings.properties");
		// " 8181 " is read as 8181, so values are trimmed, and an empty http_port_2 or an absent
		// key such as custom_printer_port reads as "".
		Files.write(file.toPath(), "http_port_1= 8181 \nhttp_port_2=\nxdevice_port=/dev/ttyX\nfr_speed=9600\n".getBytes("UTF-8"));
		env.readSettings(file.getPath());
		assertEquals(8181, env.getHttpPort1());
		assertEquals("/dev/ttyX", env.getXdevicePort());
		assertEquals(Integer.valueOf(9600), env.getFrSpeed());
		assertEquals("", env.getPrinterPortCustom());

		Files.write(file.toPath(), "http_port_1=80a\nfr_speed=\n".getBytes("UTF-8"));
		env.readSettings(file.getPath());
		// "80a" is not a number and leaves the earlier 8181 in place, while an empty fr_speed
		// becomes null and the now-absent xdevice_port becomes "".
		assertEquals(8181, env.getHttpPort1());
		assertNull(env.getFrSpeed());
		assertEquals("", env.getXdevicePort());

		// A missing file changes no value, yet its path is still recorded as the settings path.
		env.readSettings(new File(folder.getRoot(), "missing.properties").getPath());
		assertEquals(8181, env.getHttpPort1());
		assertTrue(env.getCfgPath().endsWith("missing.properties"));
	}
}
