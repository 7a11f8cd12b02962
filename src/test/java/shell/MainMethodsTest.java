/*
 * Runs the main methods of several classes and compares what each prints with fixed text. output()
 * swaps System.out for a UTF-8 buffer around the call and puts the old stream back afterwards.
 */
package shell;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The small main methods that print a worked example.
 */
public class MainMethodsTest {

	/**
	 * Unlike Runnable, lets a lambda that calls main throw checked exceptions.
	 */
	private interface Main {
		void run() throws Exception;
	}

	private static String output(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The old stream is restored in finally, so a main that throws does not leave System.out
		// redirected for later tests.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		// Line separators are turned into \n so the expected text holds on any platform.
		return buffer.toString(StandardCharsets.UTF_8.name()).replace(System.lineSeparator(), "\n");
	}

	@Test
	public void examples() throws Exception {
		String[] none = new String[0];
		assertEquals("32769\n", output(() -> modbus.Test.main(none)));
		assertEquals("102\n", output(() -> xdevice.XDeviceManager.main(none)));
		assertEquals("1\n", output(() -> shell.utils.ShellUtils.main(none)));
		assertEquals("1231 23 123  123 123 12\n", output(() -> shell.executors.ObnolorPrinterExecutor.main(none)));
		// the CRC-16 of the sample Vendotek frame is 0x0932
		assertEquals("2354\n9\n50\n15\n2354\n", output(() -> pos.vendotek.POSTerminalClient.main(none)));
		assertEquals("0 6 81 35 94 \n897648128\n", output(() -> fr.beldelix.Utils.main(none)));
		assertEquals("2603972327\n", output(() -> fr.dalvilor.utils.Utils.main(none)));
		// Only the first 37 characters are compared: 12 bytes printed as two hex digits and a
		// space make 36, plus the line break.
		assertEquals("51 69 C9 8D 42 9D 5C A8 72 9D CA 15 \n", output(() -> fr.beldelix.EAN13Encoder.main(none)).substring(0, 37));
	}
}
