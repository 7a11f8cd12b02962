/*
 * Tests the Obnolor FRManager over a serial port against fr.py, then with a client whose replies
 * never parse. The first test starts the script without paper: it checks the reported state,
 * expects printString to fail while cutPaper still succeeds, and then restarts the script with
 * paper to print a line and an empty string. The second test replaces the private printerClient
 * with an FRClient subclass on a port no script listens on. It checks that printing and cutting
 * return false instead of throwing, then calls the private init by reflection to show that init
 * also completes.
 */
package fr.obnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.FRState;
import fr.obnolor.commands.IFRCommand;
import fr.obnolor.responses.IFRResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

import support.StandIn;

/**
 * The Obnolor register against fr.py over gnu.io.
 */
public class FRManagerTest {

	@Test
	public void printsCutsAndReportsState() throws Exception {
		StandIn register = StandIn.start("fr.py", "ttyFR", "--no-paper");
		FRManager manager = new FRManager(StandIn.port("ttyFR"), 115200, "1");
		try {
			FRState state = manager.getState();
			assertTrue(state.isWork());
			assertFalse(state.isPaper());
			assertEquals(4, state.getMode());
			// Without paper the print returns false, but the cut still returns true while the log
			// records error 107 for command 17.
			assertFalse(manager.printString("Без бумаги", false));
			assertTrue(manager.cutPaper());
			assertTrue(register.waitFor("[cut full]").contains("<< 17 -> error 107"));
		} finally {
			manager.stopManager();
			register.stop();
		}
		register = StandIn.start("fr.py", "ttyFR");
		manager = new FRManager(StandIn.port("ttyFR"), 115200, "1");
		try {
			assertTrue(manager.printString("Строка", false));
			// The empty string is logged as a line holding one space, "PRINT |  ".
			assertTrue(manager.printString("", false));
			// Waits for the later line and then checks that the earlier one is in the same output.
			assertTrue(register.waitFor("PRINT |  \n").contains("PRINT | Строка\n"));
		} finally {
			manager.stopManager();
			register.stop();
		}
	}

	@Test
	public void unparsedRepliesAreFailures() throws Exception {
		// No script is started on ttyStopped, so nothing answers on that port.
		FRManager manager = new FRManager(StandIn.port("ttyStopped"), 115200, "1");
		Field field = FRManager.class.getDeclaredField("printerClient");
		field.setAccessible(true);
		// a register whose replies do not parse
		field.set(manager, new FRClient(StandIn.port("ttyStopped"), 115200) {
			@Override
			public synchronized IFRResponse sendCommand(IFRCommand command) {
				return null;
			}
		});
		assertFalse(manager.printString("Строка", false));
		assertFalse(manager.cutPaper());
		Method init = FRManager.class.getDeclaredMethod("init", String.class);
		init.setAccessible(true);
		// Reflection wraps any exception from init in InvocationTargetException, so the test fails
		// if init throws.
		init.invoke(manager, "1");
	}
}
