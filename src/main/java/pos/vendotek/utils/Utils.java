package pos.vendotek.utils;

/**
 * Helpers of the Vendotek frames: CRC-16/CCITT-FALSE and the two length bytes.
 */
public class Utils {

	/**
	 * CRC-16/CCITT-FALSE: polynomial 0x1021, initial 0xFFFF, no final XOR. length is an exclusive
	 * end index.
	 */
	public static int crc16(byte[] buffer, int start, int length) {
		int crc = 0xFFFF;
		for (int i = start; i < length; i++) {
			crc ^= (buffer[i] & 0xFF) << 8;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}

	/**
	 * {low, high}: 15 gives {0x0F, 0x00}.
	 */
	public static byte[] getLengthBytes(int length) {
		return new byte[] {(byte) (length & 0xFF), (byte) ((length >> 8) & 0xFF)};
	}

	public static int getLengthFromBytes(byte low, byte high) {
		return (getByteValue(high) << 8) + getByteValue(low);
	}

	public static String byteArray2HexString(byte[] buffer, int start, int length) {
		return fr.dalvilor.utils.Utils.byteArray2String(buffer, start, length);
	}

	/**
	 * Unsigned value of a byte: -1 gives 255.
	 */
	public static int getByteValue(byte v) {
		return v & 0xFF;
	}
}
