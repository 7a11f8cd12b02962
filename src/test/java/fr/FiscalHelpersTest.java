/*
 * Tests the byte-level code of the dalvilor, obnolor and beldelix packages. It covers
 * FRResponseBuilder parsing raw frames, the data arrays of several commands, BCD, checksum,
 * little-endian number and date helpers, the EAN13 bar encoder, and the TLV converters. Frames are
 * written as int lists and narrowed by frame(), so bytes above 127 can be typed as plain hex.
 */
package fr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fr.beldelix.EAN13Encoder;
import fr.dalvilor.commands.CloseCheckExt2Command;
import fr.dalvilor.commands.CloseCheckExtCommand;
import fr.dalvilor.commands.OperationV2Command;
import fr.dalvilor.commands.SendCustomTLVCommand;
import fr.dalvilor.responses.BaseFRResponse;
import fr.dalvilor.responses.FindFDByNumberResponse;
import fr.dalvilor.responses.GetStateShortResponse;
import fr.dalvilor.responses.tlvconverters.TlvByteArrayConverter;
import fr.dalvilor.responses.tlvconverters.TlvDateConverter;
import fr.dalvilor.responses.tlvconverters.TlvNumberConverter;
import fr.dalvilor.responses.tlvconverters.TlvStringConverter;
import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;
import fr.dalvilor.types.PayonlineModeType;
import fr.obnolor.types.ObnolorModeType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * The frames and helpers under both fiscal registers: response parsing, command bytes, BCD,
 * checksum and date helpers, EAN13 bars, OFD TLV converters.
 */
public class FiscalHelpersTest {

	/**
	 * Keeps the low eight bits of each int: 0xE9 becomes -23, and 0xFF becomes -1.
	 */
	private static byte[] frame(int... values) {
		byte[] data = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			data[i] = (byte) values[i];
		}
		return data;
	}

	@Test
	public void dalvilorResponses() {
		// Frame bytes are 2, length 16, command 0x10, error 0, then state fields. Index 7 carries
		// the mode (2 gives MODE_2), and indexes 12 and 13 carry the FP and EKLZ error codes.
		GetStateShortResponse state = (GetStateShortResponse) fr.dalvilor.responses.FRResponseBuilder.buildResponse(
				frame(2, 16, 0x10, 0, 30, 0, 0, 2, 0, 0, 0, 0, 0x11, 0x22, 0, 0, 0, 0, 0));
		assertEquals(PayonlineModeType.MODE_2, state.getMode());
		assertEquals(0x11, state.getErrorCodeFP());
		assertEquals(0x22, state.getErrorCodeEKLZ());
		// a two-byte command moves the error code to index 4
		BaseFRResponse refused = (BaseFRResponse) fr.dalvilor.responses.FRResponseBuilder.buildResponse(frame(2, 3, 0xFF, 0x45, 69, 0));
		assertEquals(PayonlineErrorType.ERROR_69, refused.getErrorType());
		// A length of 1 leaves no state fields, and 0x99 is a command the builder does not know;
		// both must give null.
		assertNull(fr.dalvilor.responses.FRResponseBuilder.buildResponse(frame(2, 1, 0x10, 0)));
		assertNull(fr.dalvilor.responses.FRResponseBuilder.buildResponse(frame(2, 2, 0x99, 0, 0)));
		// document number 298, low byte first
		assertEquals(298, ((fr.dalvilor.responses.PrintDocHeaderResponse) fr.dalvilor.responses.FRResponseBuilder
				.buildResponse(frame(2, 5, 0x18, 0, 1, 0x2A, 0x01, 0))).getDocNumber());
		// the TLV structure of a found document keeps every byte
		FindFDByNumberResponse found = (FindFDByNumberResponse) fr.dalvilor.responses.FRResponseBuilder
				.buildResponse(frame(2, 7, 0xFF, 0x0A, 0, 1, 0, 0x98, 0x04, 0xE9, 0));
		// ISO-8859-1 maps each byte to one char and back, so this checks that 98 04 E9 survive
		// unchanged.
		assertArrayEquals(frame(0x98, 0x04, 0xE9), found.getTlvStruct().getBytes(StandardCharsets.ISO_8859_1));
	}

	@Test
	public void obnolorResponses() {
		fr.obnolor.responses.GetStateShortResponse state = (fr.obnolor.responses.GetStateShortResponse) fr.obnolor.responses.FRResponseBuilder
				.buildResponse(frame(2, 16, 0x10, 0, 30, 0, 0, 4, 1, 0, 0, 0, 0x11, 0x22, 0, 0));
		assertEquals(ObnolorModeType.MODE_4, state.getMode());
		assertEquals(0x22, state.getErrorCodeEKLZ());
		// Command 0x11 with a length of 2 is too short for the obnolor state reply, so the builder
		// gives null.
		assertNull(fr.obnolor.responses.FRResponseBuilder.buildResponse(frame(2, 2, 0x11, 0, 0)));
		// the last byte of a table read is the checksum, not text
		assertEquals("AB", ((fr.obnolor.responses.ReadTableResponse) fr.obnolor.responses.FRResponseBuilder
				.buildResponse(frame(2, 4, 0x1F, 0, 'A', 'B', 0x5A))).getText());
		// 0x2A, 0x01 little-endian is 0x012A = 298.
		assertEquals(298, ((fr.obnolor.responses.PrintDocHeaderResponse) fr.obnolor.responses.FRResponseBuilder
				.buildResponse(frame(2, 5, 0x18, 0, 1, 0x2A, 0x01, 0))).getDocNumber());
	}

	@Test
	public void dalvilorCommandBytes() {
		// The first two numbers go out as five little-endian bytes: 2500 = 0x09C4 at 5..9 and 5000
		// = 0x1388 at 11..15. Bytes 21..25 are all 0xFF, and the name starts at 30 in Cp1251.
		byte[] operation = new OperationV2Command(2500, 5000, null, null, "Чай", null, FRPaymentItemType.Service,
				FRPaymentMethodType.FullPayment, null).getData();
		assertArrayEquals(frame(0xC4, 0x09, 0, 0, 0), Arrays.copyOfRange(operation, 5, 10));
		assertArrayEquals(frame(0x88, 0x13, 0, 0, 0), Arrays.copyOfRange(operation, 11, 16));
		assertArrayEquals(frame(0xFF, 0xFF, 0xFF, 0xFF, 0xFF), Arrays.copyOfRange(operation, 21, 26));
		assertEquals("Чай", new String(operation, 30, 3, Charset.forName("Cp1251")));

		// A 156-byte array. 45000 = 0xAFC8 sits at 9..13, the sixth sum 700 = 0x02BC at 110..114,
		// and the byte 4 right after it at 115.
		byte[] close = new CloseCheckExt2Command(45000, "x", 2, new long[] {0, 0, 0, 0, 0, 700}, (byte) 4, null).getData();
		assertEquals(156, close.length);
		assertArrayEquals(frame(0, 0, 0, 0, 0), Arrays.copyOfRange(close, 4, 9));
		assertArrayEquals(frame(0xC8, 0xAF, 0, 0, 0), Arrays.copyOfRange(close, 9, 14));
		assertArrayEquals(frame(0xBC, 0x02, 0, 0, 0), Arrays.copyOfRange(close, 110, 115));
		assertEquals(4, close[115]);

		// After four leading bytes 1E 00 00 00 come tag 1008 = 0x03F0 and length 2, both low byte
		// first, then the raw value bytes.
		assertArrayEquals(frame(0x1E, 0, 0, 0, 0xF0, 0x03, 2, 0, 'o', 'k'), new SendCustomTLVCommand(1008, "ok".getBytes()).getData());

		// The four trailing byte arguments must land, in order, at 86..89.
		assertArrayEquals(frame(1, 2, 3, 4), Arrays.copyOfRange(new CloseCheckExtCommand(100, "x", 1, (byte) 1, (byte) 2, (byte) 3, (byte) 4).getData(), 86, 90));
		assertEquals(PayonlineCommandType.CloseCheckExt.getCode(), new CloseCheckExtCommand(100, "x").getCode());
		// the number of an Obnolor document header, low byte first
		assertArrayEquals(frame(0x2A, 0x01), Arrays.copyOfRange(new fr.obnolor.commands.PrintDocHeaderCommand("Чек", 298).getData(), 34, 36));
	}

	@Test
	public void bcdChecksumAndDates() {
		// BCD: 0x42 reads as decimal 42 and 99 encodes as 0x99. The seven digits of 6813594 become
		// five BCD bytes, with the missing leading digits filled by zeros.
		assertEquals(42, fr.beldelix.Utils.parseBCDByte((byte) 0x42));
		assertEquals(0x99, fr.beldelix.Utils.convertToBCDByte(99) & 0xFF);
		assertArrayEquals(frame(0, 6, 0x81, 0x35, 0x94), fr.beldelix.Utils.getSummNumberBytes(6813594));
		byte[] buf = frame(2, 3, 0x10, 1, 0, 0, 0);
		// XOR of the bytes from index 1 to the end, skipping the leading 2; the zero bytes do not
		// change it. Both packages must agree.
		assertEquals(3 ^ 0x10 ^ 1, fr.beldelix.Utils.checksum(buf, 1, buf.length));
		assertEquals(fr.beldelix.Utils.checksum(buf, 1, buf.length), fr.dalvilor.utils.Utils.checksum(buf, 1, buf.length));
		// Four bytes read little-endian and unsigned: 0x9B3576E7 = 2603972327, which is above
		// Integer.MAX_VALUE, hence the long.
		assertEquals(2603972327L, fr.dalvilor.utils.Utils.parseSummByteArray(frame(0xE7, 0x76, 0x35, 0x9B)));

		Calendar date = Calendar.getInstance();
		// Bytes are day, month, two-digit year, hour, minute, second. Given day and month as 0,
		// the result must still be 1 January 2026 at 13 o'clock.
		date.setTime(fr.dalvilor.utils.Utils.parseDateTimeByteArray(frame(0, 0, 26, 13, 45, 30)));
		assertEquals(1, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.JANUARY, date.get(Calendar.MONTH));
		assertEquals(2026, date.get(Calendar.YEAR));
		assertEquals(13, date.get(Calendar.HOUR_OF_DAY));
		date.setTime(fr.beldelix.Utils.parseDateTimeByteArray(frame(17, 12, 26, 20, 5, 0)));
		assertEquals(17, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.DECEMBER, date.get(Calendar.MONTH));
	}

	@Test
	public void ean13Bars() {
		// Twelve bar bytes for 4902030060503. funnyEncode must give the same bytes as hex text,
		// with 00 before them and six zeros after.
		assertArrayEquals(frame(0x51, 0x69, 0xC9, 0x8D, 0x42, 0x9D, 0x5C, 0xA8, 0x72, 0x9D, 0xCA, 0x15), EAN13Encoder.encode(4902030060503L));
		assertEquals("005169C98D429D5CA8729DCA15000000", new String(EAN13Encoder.funnyEncode(4902030060503L), StandardCharsets.US_ASCII));
		// Pads to 13 digits, most significant first.
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3}, EAN13Encoder.getDigitArray(123));
	}

	@Test
	public void tlvConverters() {
		// Little-endian unsigned: E8 03 = 1000, and four FF bytes = 4294967295. A five-byte value
		// must give null.
		assertEquals("1000", new TlvNumberConverter().convert(frame(0xE8, 0x03)));
		assertEquals("4294967295", new TlvNumberConverter().convert(frame(0xFF, 0xFF, 0xFF, 0xFF)));
		assertNull(new TlvNumberConverter().convert(new byte[5]));
		// CP866 bytes must decode back to the same text.
		assertEquals("ИНН", new TlvStringConverter().convert("ИНН".getBytes(Charset.forName("CP866"))));
		assertEquals("A0FF", new TlvByteArrayConverter().convert(frame(0xA0, 0xFF)));
		assertNull(new TlvByteArrayConverter().convert(null));
		// number2BytesArray encodes the seconds of a Date. The converter must format them with
		// shell.utils.Utils.DATE_TIME_FMT to the same text as the Date itself, and a single byte
		// must give null.
		byte[] seconds = fr.dalvilor.utils.Utils.number2BytesArray((int) (new Date(1_800_000_000_000L).getTime() / 1000));
		assertEquals(shell.utils.Utils.DATE_TIME_FMT.format(new Date(1_800_000_000_000L)), new TlvDateConverter().convert(seconds));
		assertNull(new TlvDateConverter().convert(frame(1)));
	}
}
