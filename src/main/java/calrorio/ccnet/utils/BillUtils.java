/*
 * Decodes a raw byte buffer into bill-table entries, reading five bytes per slot and keying each
 * entry by its slot index.
 */
package calrorio.ccnet.utils;

import java.util.HashMap;
import java.util.Map;

public class BillUtils {
	public static Map<Integer, BillTable> parseBillTable(byte[] buf) {
		Map<Integer, BillTable> map = new HashMap<Integer, BillTable>();
		// The buffer length must be a multiple of five; a trailing partial slot makes buf[i + 4]
		// throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < buf.length; i += 5) {
			int denominationBase = buf[i];
			int powerOfTen = buf[i + 4];
			String countryCode = Character.toString((char) buf[i + 1]) +
					Character.toString((char) buf[i + 2]) + Character.toString((char) buf[i + 3]);
			// The base is multiplied by ten to the power byte, so base 5 with power 2 gives 500.
			int denomination = (int) Math.pow(10, powerOfTen) * denominationBase;
			BillTable billTable = new BillTable(denomination, countryCode);
			// The key is the slot number, so bytes 10 to 14 become key 2.
			map.put(i / 5, billTable);
		}
		
		return map;
	}
}
