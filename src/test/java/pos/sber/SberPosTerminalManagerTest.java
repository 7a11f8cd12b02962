/*
 * Tests SberPosTerminalManager running the sb_pilot stub from a temporary folder, then parses
 * result text with SberPosOperationResult directly. The payment test links the stub into the
 * folder and checks a payment and its fields. It then checks that checkResults returns the same
 * RRN, auth code and time. Without the program, checkConnection must throw POSTerminalException.
 */
package pos.sber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pos.POSTerminalException;
import pos.POSTerminalOperationResult;

/**
 * SberPosTerminalManager running stubs/sb_pilot in its folder, and the parsing of its result file.
 */
public class SberPosTerminalManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void paymentAndItsResult() throws Exception {
		// The link target is made absolute because a relative target would resolve against the
		// temporary folder rather than the project.
		Files.createSymbolicLink(new File(folder.getRoot(), "sb_pilot").toPath(), new File("stubs/sb_pilot").getAbsoluteFile().toPath());
		SberPosTerminalManager manager = new SberPosTerminalManager(folder.getRoot().getPath());
		// Before any operation there is no successful result to read.
		assertFalse(manager.checkResults().isSuccess());
		assertTrue(manager.checkConnection());

		POSTerminalOperationResult payment = manager.payment(12345L);
		assertTrue(payment.isSuccess());
		assertEquals("0", payment.getResultCode());
		assertEquals("0001", payment.getTransactionNumber());
		assertEquals("VISA", payment.getCardType());
		// The amount is in hundredths, so 12345 appears on the slip as 123.45.
		assertTrue(payment.getCheck(), payment.getCheck().contains("Сумма: 123.45 руб."));

		POSTerminalOperationResult last = manager.checkResults();
		assertEquals(payment.getRrn(), last.getRrn());
		assertEquals(payment.getAuthCode(), last.getAuthCode());
		assertEquals(payment.getDateTime(), last.getDateTime());
	}

	@Test(expected = POSTerminalException.class)
	public void missingProgramFails() throws Exception {
		new SberPosTerminalManager(folder.getRoot().getPath()).checkConnection();
	}

	@Test
	public void resultFileParsing() {
		SberPosOperationResult result = new SberPosOperationResult();
		// Lines are numbered from 1 and blank lines keep their place: 1 is "00", 2 is "", 3 is
		// "4111", and 4 is " 12/30 " trimmed to "12/30". The first line "00" makes the result
		// successful.
		result.setResultParamsAsString("00\n\n4111\n 12/30 \n");
		assertTrue(result.isSuccess());
		// a blank line keeps its number
		assertEquals("", result.getResultParams().get(2));
		assertEquals("12/30", result.getResultParams().get(4));

		result = new SberPosOperationResult();
		result.setResultParamsAsString("4134\n");
		assertFalse(result.isSuccess());
		// Both a non-zero code and a result with nothing set count as failure.
		assertFalse(new SberPosOperationResult().isSuccess());
	}
}
