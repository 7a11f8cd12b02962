/*
 * Holds one bill-table entry, a denomination and a country code. Both fields are mutable, and
 * toString prints the value followed by the code in parentheses.
 */
package calrorio.ccnet.utils;

public class BillTable {
	private int denomination;
	private String countryCode;
	
	public BillTable(int denomination, String countryCode) {
		this.denomination = denomination;
		this.countryCode = countryCode;
	}
	
	public int getDenomination() {
		return denomination;
	}
	public void setDenomination(int denomination) {
		this.denomination = denomination;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	@Override
	public String toString() {
		// A null code prints as empty parentheses, so denomination 100 with no code gives "100
		// ()".
		return Integer.toString(denomination) + " (" + (countryCode == null ? "" : countryCode) + ")";
	}
}
