/*
 * Runs the Vendotek POSTerminalManager against vendotek.py for a payment and the keep-alive
 * thread, then feeds a hand-built reply to the private parser. The payment test checks the FIN
 * message and the script's approval. It then compares the number of IDL messages logged before and
 * after a pause to see that the manager keeps sending them without any request.
 */
package pos.vendotek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;

import pos.vendotek.commands.POSCommand;
import pos.vendotek.types.POSCommandFields;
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
			// The amount 12345 goes out unchanged in the FIN message as operation 1.
			String out = terminal.waitFor(">> MessageName=FIN, OperationNumber=1, Amount=12345");
			assertTrue(out, out.contains("== operation 1 approved, amount 12345"));
			assertNull(manager.checkResults());
			// split gives one more piece than there are matches, and the later count uses the same
			// measure, so the comparison holds.
			int handshakes = out.split("<< MessageName=IDL").length;
			// Waits 5.5 s, then the IDL count must be above the one taken when the payment
			// finished.
			Thread.sleep(5500);
			assertTrue(terminal.output().split("<< MessageName=IDL").length > handshakes);
		} finally {
			manager.stopManager();
			terminal.stop();
		}
	}

	@Test
	public void replyFieldOver127BytesIsRead() throws Exception {
		byte[] reply = new byte[2 + 200];
		reply[0] = POSCommandFields.MessageName.getCode();
		// 200 does not fit a signed byte and is stored as -56, so the parser must read the length
		// as unsigned to get 200 characters.
		reply[1] = (byte) 200;
		Arrays.fill(reply, 2, reply.length, (byte) 'A');
		Method parse = POSTerminalClient.class.getDeclaredMethod("parseCommand", byte[].class);
		parse.setAccessible(true);
		// The client is built on ttyStopped, where no script runs; parseCommand needs no reply
		// from the port.
		POSCommand command = (POSCommand) parse.invoke(new POSTerminalClient(StandIn.port("ttyStopped")), reply);
		assertEquals(200, command.getParams().get(POSCommandFields.MessageName).length());
	}
}
