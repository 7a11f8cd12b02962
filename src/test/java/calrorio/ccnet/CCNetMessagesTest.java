/*
 * Tests the CCNet message classes without a device. They check each command's type code and
 * payload, PollResponse splitting the state byte from its description byte, and GetStatus,
 * Identification and GetBillTable responses built from raw byte arrays.
 */
package calrorio.ccnet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import calrorio.ccnet.commands.ACK;
import calrorio.ccnet.commands.EnableBillTypesCommand;
import calrorio.ccnet.commands.GetBillTableCommand;
import calrorio.ccnet.commands.GetBillTableResponse;
import calrorio.ccnet.commands.GetStatusCommand;
import calrorio.ccnet.commands.GetStatusResponse;
import calrorio.ccnet.commands.HoldCommand;
import calrorio.ccnet.commands.ICMMessage;
import calrorio.ccnet.commands.ILLEGAL;
import calrorio.ccnet.commands.IdentificationCommand;
import calrorio.ccnet.commands.IdentificationResponce;
import calrorio.ccnet.commands.NAK;
import calrorio.ccnet.commands.PollCommand;
import calrorio.ccnet.commands.PollResponse;
import calrorio.ccnet.commands.ResetCommand;
import calrorio.ccnet.commands.ReturnCommand;
import calrorio.ccnet.commands.SetSecurityCommand;
import calrorio.ccnet.commands.StackCommand;
import calrorio.ccnet.types.BillStateFailureType;
import calrorio.ccnet.types.BillStateRejectingType;
import calrorio.ccnet.types.BillStateType;
import calrorio.ccnet.types.CommandType;
import calrorio.ccnet.utils.BillTable;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/**
 * The CCNet message classes: the commands' codes and data, the responses built from bytes.
 */
public class CCNetMessagesTest {

	@Test
	public void commandsCarryTheirCodeAndData() {
		ICMMessage[] commands = {new ACK(), new NAK(), new ResetCommand(), new GetStatusCommand(), new SetSecurityCommand(),
				new PollCommand(), new EnableBillTypesCommand(true), new StackCommand(), new ReturnCommand(),
				new IdentificationCommand(), new HoldCommand(), new GetBillTableCommand()};
		// Parallel to commands by index. The cast to byte makes 0xFF compare equal to NAK's code,
		// which is -1 as a signed byte.
		int[] codes = {0x00, 0xFF, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x41};
		for (int i = 0; i < commands.length; i++) {
			// The command's toString is the failure message, so a mismatch names the command whose
			// code differs.
			assertEquals(commands[i].toString(), (byte) codes[i], commands[i].getCommandType().getCode());
		}
		// Enabling gives six bytes of all ones (-1 each); disabling gives six zero bytes.
		assertArrayEquals(new byte[] {-1, -1, -1, -1, -1, -1}, new EnableBillTypesCommand(true).getData());
		assertArrayEquals(new byte[6], new EnableBillTypesCommand(false).getData());
		assertArrayEquals(new byte[3], new SetSecurityCommand().getData());
		assertNull(new PollCommand().getData());
		assertEquals(CommandType.ILLEGAL_COMMAND, new ILLEGAL().getCommandType());
		// ILLEGAL_COMMAND shares 0x30 with Reset, and the lookup returns the constant declared
		// first.
		assertEquals(CommandType.Reset, CommandType.getTypeByCode((byte) 0x30));
	}

	@Test
	public void pollStates() {
		// Rejecting (0x1C) is followed by a reason byte that BillStateRejectingType decodes; 0x64
		// must give RejectingDueToConveying.
		PollResponse rejecting = new PollResponse(new byte[] {0x1C, 0x64});
		assertEquals(BillStateType.Rejecting, rejecting.getState());
		assertEquals(BillStateRejectingType.RejectingDueToConveying, BillStateRejectingType.getTypeByCode(rejecting.getDescriptionCode()));
		// Failure (0x47) works the same way with BillStateFailureType: 0x50 must give
		// StackMotorFailure.
		PollResponse failure = new PollResponse(new byte[] {0x47, 0x50});
		assertEquals(BillStateType.Failure, failure.getState());
		assertEquals(BillStateFailureType.StackMotorFailure, BillStateFailureType.getTypeByCode(failure.getDescriptionCode()));
		// A one-byte answer has no description byte, and getDescriptionCode must then give 0.
		PollResponse stacked = new PollResponse(new byte[] {(byte) 0x81});
		assertEquals(BillStateType.BillStacked, stacked.getState());
		assertEquals(0, stacked.getDescriptionCode());
		// 0x16 has no BillStateType, so getState returns null rather than throwing.
		assertNull(new PollResponse(new byte[] {0x16}).getState());
	}

	@Test
	public void statusIdentificationAndBillTable() {
		GetStatusResponse status = new GetStatusResponse(new byte[] {0, 0, 0x7C, 0, 0, 3});
		// toString prints the three bill-type bytes, then the three security bytes, each in hex
		// followed by a space.
		assertEquals("GetStatusResponse, billType = 0 0 7C , billSecurityLevels = 0 0 3 ", status.toString());

		// 34 bytes: part number at 0..14, serial number at 15..26, and the seven bytes 27..33 for
		// the asset number. With only the last set to 5, the expected text is 0000005.
		byte[] identification = new byte[34];
		System.arraycopy("SM-RU1353      ".getBytes(StandardCharsets.US_ASCII), 0, identification, 0, 15);
		System.arraycopy("41A000123456".getBytes(StandardCharsets.US_ASCII), 0, identification, 15, 12);
		identification[33] = 5;
		IdentificationResponce response = new IdentificationResponce(identification);
		assertEquals("SM-RU1353      ", response.getPartNumber());
		assertEquals("41A000123456", response.getSerialNumber());
		assertEquals("0000005", response.getAssetNumber());

		// Two five-byte entries of digit, country code and power of ten: 1 × 10^1 = 10 and 5 ×
		// 10^3 = 5000, keyed by position 0 and 1.
		Map<Integer, BillTable> bills = new GetBillTableResponse(new byte[] {1, 'R', 'U', 'S', 1, 5, 'R', 'U', 'S', 3}).getBillsMap();
		assertEquals(2, bills.size());
		assertEquals(10, bills.get(0).getDenomination());
		assertEquals(5000, bills.get(1).getDenomination());
		assertEquals("RUS", bills.get(1).getCountryCode());
	}
}
