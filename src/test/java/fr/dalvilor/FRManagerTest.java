package fr.dalvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.FRCheckPosition;
import fr.FRCorrectionCheckInfo;
import fr.FRException;
import fr.FRPrintCheckInfo;
import fr.FRState;
import fr.dalvilor.commands.IFRCommand;
import fr.dalvilor.commands.OpenCheckCommand;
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

	private static final List<FRCheckPosition> POSITIONS = Arrays.asList(new FRCheckPosition("Coffee", 15000, 2),
			new FRCheckPosition("Tea", 5000, 2.5));

	private StandIn register;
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

	private FRPrintCheckInfo sale(Long summ) throws FRException {
		return manager.printSaleCheck(POSITIONS, Collections.singletonList("Hello"), Collections.singletonList("Bye"),
				summ, new long[6], (byte) 1, "client@example.org", 1, true);
	}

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
		assertEquals(450.0, check.getSumm(), 0.001);
		String out = register.waitFor("== check 1, shift 1: FD 2, FP " + check.getFPNumber());
		assertTrue(out, out.contains("[position Coffee: 2 x 150.00 = 300.00]\n"));
		assertTrue(out, out.contains("[position Tea: 2.5 x 50.00 = 125.00]\n"));
		assertTrue(out, out.contains("[TLV 1008 = 63 6C 69 65 6E 74 40 65 78 61 6D 70 6C 65 2E 6F 72 67]"));

		assertTrue(manager.printInfoCheck(Arrays.asList("Info", "EAN13=460123456789")));
		assertTrue(register.waitFor("[cut partial]").contains("PRINT | Info\n<< 17 -> error 0\nPRINT | [EAN13 4601234567893]"));
		assertTrue(manager.printXReport());
		FRCorrectionCheckInfo correction = manager.createCorrectionCheck(new Integer[] {1000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
				(byte) 1, CorrectionSignType.values()[0], CorrectionType.values()[0], "Order 7", "12", new Date());
		assertEquals(2, correction.getCheckNumber());
		assertEquals(4, correction.getFdNumber());
		assertTrue(register.waitFor("PRINT | CORRECTION 10.00").contains("[TLV 1177 = 4F 72 64 65 72 20 37]"));
		assertTrue(manager.printZReport(true));
		register.waitFor("== Z-report, shift 1 closed: FD 5");
		assertEquals(Byte.valueOf((byte) 0), manager.getState().getShiftState());
	}

	@Test
	public void failedCloseIsCancelled() throws Exception {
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
		overTcp("--shift-age", "25");
		assertEquals(3, manager.getState().getMode());
		FRPrintCheckInfo check = sale(null);
		assertEquals(Long.valueOf(2), check.getShiftNumber());
		assertEquals(425.0, check.getSumm(), 0.001);
		String out = register.waitFor("== check 1, shift 2");
		assertTrue(out, out.indexOf("Z-report, shift 1 closed") < out.indexOf("shift 2 opened"));
	}

	@Test
	public void openCheckRefusedWithError22ClosesTheShift() throws Exception {
		overTcp("--shift-age", "1");
		Field field = FRManager.class.getDeclaredField("printerClient");
		field.setAccessible(true);
		final IFRClient client = (IFRClient) field.get(manager);
		// The fiscal storage counts the shift on its own: it refuses the first check although the
		// register still reports an open shift.
		field.set(manager, new IFRClient() {
			private boolean refused;

			public void openTransaction() throws FRException {
				client.openTransaction();
			}

			public void closeTransaction() {
				client.closeTransaction();
			}

			public IFRResponse sendCommand(IFRCommand command) throws FRException {
				if (command instanceof OpenCheckCommand && !refused) {
					refused = true;
					return FRResponseBuilder.buildResponse(new byte[] {2, 2, (byte) 0x8D, 22, 1, 0});
				}
				return client.sendCommand(command);
			}

			public void close() {
				client.close();
			}
		});
		assertEquals(Long.valueOf(2), sale(45000L).getShiftNumber());
		String out = register.waitFor("== check 1, shift 2");
		assertTrue(out, out.indexOf("Z-report, shift 1 closed") < out.indexOf("shift 2 opened"));
	}
}
