/*
 * Runs DispenserManager against dispenser.py, started with two cards on ttyDispenser. It checks
 * the status and card issue down to an empty stack, then again after the script stops.
 */
package dispenser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.StandIn;

/**
 * The card dispenser against dispenser.py holding two cards.
 */
public class DispenserManagerTest {

	@Test
	public void givesCardsUntilEmpty() throws Exception {
		StandIn device = StandIn.start("dispenser.py", "ttyDispenser", "--cards", "2");
		DispenserManager manager = new DispenserManager(StandIn.port("ttyDispenser"));
		// Waits for the script's log line of the received reset, so the queries below come after
		// it.
		device.waitFor("<< 01 40: reset");
		assertEquals("CardLowLevel", manager.getStatus());
		assertTrue(manager.cardOut());
		assertTrue(manager.cardOut());
		// The third cardOut fails because both cards are gone.
		assertFalse(manager.cardOut());
		assertEquals("Empty", manager.getStatus());
		// Once the script stops, getStatus must give null and cardOut false instead of throwing.
		device.stop();
		assertNull(manager.getStatus());
		assertFalse(manager.cardOut());
	}
}
