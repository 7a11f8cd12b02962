package pos.vendotek;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.StandIn;

/**
 * The Vendotek terminal against vendotek.py: IDL, VRP and FIN, and the keep-alive thread.
 */
public class POSTerminalManagerTest {

	@Test
	public void paymentAndKeepAlive() throws Exception {
		StandIn terminal = StandIn.start("vendotek.py", "ttyPos");
		POSTerminalManager manager = new POSTerminalManager(StandIn.port("ttyPos"));
		try {
			assertTrue(manager.checkConnection());
			assertTrue(manager.payment(12345L).isSuccess());
			String out = terminal.waitFor(">> MessageName=FIN, OperationNumber=1, Amount=12345");
			assertTrue(out, out.contains("== operation 1 approved, amount 12345"));
			assertNull(manager.checkResults());
			int handshakes = out.split("<< MessageName=IDL").length;
			Thread.sleep(5500);
			assertTrue(terminal.output().split("<< MessageName=IDL").length > handshakes);
		} finally {
			manager.stopManager();
			terminal.stop();
		}
	}
}
