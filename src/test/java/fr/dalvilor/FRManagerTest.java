/*
 * Runs the Dalvilor FRManager against the fr.py script started through StandIn, over a serial port
 * in one test and over TCP on a free local port in the rest. Each test checks the values the
 * manager returns and also the lines the script logs, waiting on its output with waitFor. The
 * script and manager go into fields so that stop() can shut both down after every test. replyOnce
 * replaces the manager's private client by reflection with a wrapper that answers one command of a
 * chosen class itself and forwards every other call, so a test can put a refused or unparsable
 * reply at one step of a sale.
 */
package fr.dalvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.FRCheckPosition;
import fr.FRCorrectionCheckInfo;
import fr.FRException;
import fr.FRPrintCheckInfo;
import fr.FRState;
import fr.dalvilor.commands.CloseCheckExt2Command;
import fr.dalvilor.commands.GetStateShortCommand;
import fr.dalvilor.commands.IFRCommand;
import fr.dalvilor.commands.OpenCheckCommand;
import fr.dalvilor.commands.PrintDailyReportWhithCloseShiftCommand;
import fr.dalvilor.commands.PrintDailyReportWhithoutCloseShiftCommand;
import fr.dalvilor.commands.PrintStringCommand;
import fr.dalvilor.commands.RequestFNStatusCommand;
import fr.dalvilor.responses.FRResponseBuilder;
import fr.dalvilor.responses.IFRResponse;
import fr.dalvilor.types.CorrectionSignType;
import fr.dalvilor.types.CorrectionType;
import fr.dalvilor.types.PayonlineErrorType;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import support.StandIn;

/**
 * The Dalvilor register against fr.py: over the serial port (jssc) and over TCP.
 */
public class FRManagerTest {

	/**
	 * Prices are in hundredths and quantities may be fractional: 15000 × 2 prints as 150.00 × 2 =
	 * 300.00 and 5000 × 2.5 as 125.00, so the check total is 425.00, the figure the failure and
	 * null-payment tests expect.
	 */
	private static final List<FRCheckPosition> POSITIONS = Arrays.asList(new FRCheckPosition("Coffee", 15000, 2),
			new FRCheckPosition("Tea", 5000, 2.5));

	/**
	 * Set by each test before the manager, so it is non-null whenever the script started.
	 */
	private StandIn register;
	/**
	 * Stays null when a test fails before constructing the manager, which is why stop() tests it.
	 */
	private FRManager manager;

	@After
	public void stop() throws Exception {
		if (manager != null) {
			manager.stopManager();
		}
		register.stop();
	}

	private FRManager overTcp(String... args) throws Exception {
		int port = StandIn.freePort();
		String[] all = new String[args.length + 1];
		all[0] = String.valueOf(port);
		System.arraycopy(args, 0, all, 1, args.length);
		register = StandIn.start("fr.py", "--tcp", all);
		return manager = new FRManager(null, null, "127.0.0.1", port);
	}

	/**
	 * summ is the payment in hundredths: 45000 pays 450.00 against the 425.00 total, 10000 pays
	 * too little, and null is passed through to the manager. The e-mail argument comes back in the
	 * register log as the bytes of TLV 1008.
	 */
	private FRPrintCheckInfo sale(Long summ) throws FRException {
		return manager.printSaleCheck(POSITIONS, Collections.singletonList("Hello"), Collections.singletonList("Bye"),
				summ, new long[6], (byte) 1, "client@example.org", 1, true);
	}

	/**
	 * Takes a fresh register through a whole shift: a sale, an info check, an X-report, a
	 * correction and a closing Z-report. The expected FD numbers rise across these documents (2
	 * for the sale, 4 for the correction, 5 for the Z-report).
	 */
	@Test
	public void overSerialPort() throws Exception {
		register = StandIn.start("fr.py", "ttyFR");
		manager = new FRManager(StandIn.port("ttyFR"), 115200, null, null);
		FRState state = manager.getState();
		assertTrue(state.isWork() && state.isPaper());
		assertEquals(4, state.getMode());
		assertEquals("FR stand-in", state.getDeviceModel());
		assertEquals("0012345678", state.getSerialNumber());

		FRPrintCheckInfo check = sale(45000L);
		assertEquals(Long.valueOf(1), check.getCheckNumber());
		assertEquals(Long.valueOf(1), check.getShiftNumber());
		assertEquals(Long.valueOf(2), check.getFDNumber());
		assertEquals("9999078900012345", check.getFnNumber());
		// The reported sum is the 450.00 paid, not the 425.00 total of the positions.
		assertEquals(450.0, check.getSumm(), 0.001);
		String out = register.waitFor("== check 1, shift 1: FD 2, FP " + check.getFPNumber());
		assertTrue(out, out.contains("[position Coffee: 2 x 150.00 = 300.00]\n"));
		assertTrue(out, out.contains("[position Tea: 2.5 x 50.00 = 125.00]\n"));
		assertTrue(out, out.contains("[TLV 1008 = 63 6C 69 65 6E 74 40 65 78 61 6D 70 6C 65 2E 6F 72 67]"));

		assertTrue(manager.printInfoCheck(Arrays.asList("Info", "EAN13=460123456789")));
		// The 12 digits given come out as 13 with check digit 3: the odd places sum to 24 and the
		// even places to 31, and 24 + 3 × 31 = 117, which is 3 short of 120.
		assertTrue(register.waitFor("[cut partial]").contains("PRINT | Info\n<< 17 -> error 0\nPRINT | [EAN13 4601234567893]"));
		assertTrue(manager.printXReport());
		// Only the first of the twelve amounts is set; 1000 hundredths is why the log shows
		// CORRECTION 10.00, and "Order 7" is expected back as TLV 1177.
		FRCorrectionCheckInfo correction = manager.createCorrectionCheck(new Integer[] {1000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
				(byte) 1, CorrectionSignType.values()[0], CorrectionType.values()[0], "Order 7", "12", new Date());
		assertEquals(2, correction.getCheckNumber());
		assertEquals(4, correction.getFdNumber());
		assertTrue(register.waitFor("PRINT | CORRECTION 10.00").contains("[TLV 1177 = 4F 72 64 65 72 20 37]"));
		assertTrue(manager.printZReport(true));
		register.waitFor("== Z-report, shift 1 closed: FD 5");
		// After a Z-report with true the register reports shift state 0.
		assertEquals(Byte.valueOf((byte) 0), manager.getState().getShiftState());
	}

	@Test
	public void failedCloseIsCancelled() throws Exception {
		// Pays 100.00 against a total of 425.00, so the register refuses the close. The manager
		// must then cancel the open check and throw ERROR_69's text. The check counter left at 0
		// shows that no check was counted.
		overTcp("--shift-age", "1");
		try {
			sale(10000L);
			fail("a payment below the total must not close the check");
		} catch (FRException e) {
			assertEquals(PayonlineErrorType.ERROR_69.getText(), e.getMessage());
		}
		assertTrue(register.waitFor("[check cancelled]").contains("[close refused: paid 100.00 < total 425.00]"));
		assertEquals(Long.valueOf(0), manager.getState().getCheckNumber());
	}

	@Test
	public void shiftOver24HoursIsClosedAndReopened() throws Exception {
		// A shift 25 hours old puts the register in mode 3. A sale must then close shift 1 with a
		// Z-report and open shift 2 before the check, and the indexOf comparison checks that order
		// in the log.
		overTcp("--shift-age", "25");
		assertEquals(3, manager.getState().getMode());
		FRPrintCheckInfo check = sale(null);
		assertEquals(Long.valueOf(2), check.getShiftNumber());
		assertEquals(425.0, check.getSumm(), 0.001);
		String out = register.waitFor("== check 1, shift 2");
		assertTrue(out, out.indexOf("Z-report, shift 1 closed") < out.indexOf("shift 2 opened"));
	}

	/**
	 * The next command of the kind does not reach the register, and the reply comes back as given:
	 * null stands for a reply that does not parse.
	 */
	private void replyOnce(final Class<? extends IFRCommand> kind, final IFRResponse reply) throws Exception {
		// The field name must match FRManager's private field. The current client is read before
		// it is replaced, so the wrapper forwards to whatever was installed before it, and two
		// calls stack: the newest wrapper sees each command first.
		Field field = FRManager.class.getDeclaredField("printerClient");
		field.setAccessible(true);
		final IFRClient client = (IFRClient) field.get(manager);
		field.set(manager, new IFRClient() {
			// One-shot flag: after its single answer the wrapper stays installed but only
			// forwards.
			private boolean replied;

			public void openTransaction() throws FRException {
				client.openTransaction();
			}

			public void closeTransaction() {
				client.closeTransaction();
			}

			public IFRResponse sendCommand(IFRCommand command) throws FRException {
				// isInstance also matches subclasses of the given command class.
				if (kind.isInstance(command) && !replied) {
					replied = true;
					return reply;
				}
				return client.sendCommand(command);
			}

			public void close() {
				client.close();
			}
		});
	}

	/**
	 * Builds a reply from a fixed frame through FRResponseBuilder, used by the tests as the
	 * register's error 22 refusal of an opened check.
	 */
	private static IFRResponse error22() {
		return FRResponseBuilder.buildResponse(new byte[] {2, 2, (byte) 0x8D, 22, 1, 0});
	}

	/**
	 * Shows that after error 22 on opening the check, the manager closes shift 1 and reopens
	 * before retrying, so the sale ends up in shift 2.
	 */
	@Test
	public void openCheckRefusedWithError22ClosesTheShift() throws Exception {
		overTcp("--shift-age", "1");
		// The fiscal storage counts the shift on its own: it refuses the first check although the
		// register still reports an open shift.
		replyOnce(OpenCheckCommand.class, error22());
		assertEquals(Long.valueOf(2), sale(45000L).getShiftNumber());
		String out = register.waitFor("== check 1, shift 2");
		assertTrue(out, out.indexOf("Z-report, shift 1 closed") < out.indexOf("shift 2 opened"));
	}

	/**
	 * Each of the four command kinds of a sale gets one null reply in turn, and every one of those
	 * sales must end in an FRException rather than a NullPointerException or a wrong result.
	 */
	@Test
	public void unparsedRepliesAreFRExceptions() throws Exception {
		overTcp("--shift-age", "1");
		for (Class<? extends IFRCommand> kind : Arrays.asList(GetStateShortCommand.class, OpenCheckCommand.class,
				CloseCheckExt2Command.class, RequestFNStatusCommand.class)) {
			replyOnce(kind, null);
			assertThrows(kind.getSimpleName(), FRException.class, () -> sale(45000L));
		}
		// Waits for a cancelled check from the failed sales before sending the later commands.
		register.waitFor("[check cancelled]");
		replyOnce(PrintStringCommand.class, null);
		assertThrows(FRException.class, () -> manager.printInfoCheck(Collections.singletonList("Info")));
		replyOnce(PrintDailyReportWhithoutCloseShiftCommand.class, null);
		assertThrows(FRException.class, () -> manager.printXReport());
		replyOnce(PrintDailyReportWhithCloseShiftCommand.class, null);
		assertThrows(FRException.class, () -> manager.printZReport(true));
		// a comment line of a sale is not checked, so the check goes on
		replyOnce(PrintStringCommand.class, null);
		assertEquals(Long.valueOf(2), sale(45000L).getCheckNumber());
		// the check opened again after the shift change
		replyOnce(OpenCheckCommand.class, null);
		replyOnce(OpenCheckCommand.class, error22());
		assertThrows(FRException.class, () -> sale(45000L));
		register.waitFor("shift 2 opened");
	}

	/**
	 * With --split the script sends its replies in parts, so the state read only succeeds if the
	 * client joins them into whole replies.
	 */
	@Test
	public void repliesInPartsAreReadWhole() throws Exception {
		overTcp("--split", "0.1");
		FRState state = manager.getState();
		assertTrue(state.isWork());
		assertEquals("FR stand-in", state.getDeviceModel());
	}

	@Test
	public void silenceAfterAckTimesOut() throws Exception {
		overTcp("--split", "12");
		// Here the register acknowledges and then stays silent, and the manager has to give up
		// with the "FR TimeOut!" message instead of blocking.
		assertEquals("FR TimeOut!", assertThrows(FRException.class, () -> manager.printXReport()).getMessage());
	}
}
