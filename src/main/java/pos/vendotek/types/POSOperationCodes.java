/*
 * Maps each operation to its three-letter code. getTypeByCode compares codes with equals, so
 * matching is case-sensitive, and it returns null for an unknown or null code.
 */
package pos.vendotek.types;

public enum POSOperationCodes {
	IDLEStateHandshake ("IDL"),
	DISABLEDStateHandshake ("DIS"),
	StartOfSession ("STA"),
	VendRequestPositive ("VRP"),
	FinalizationOfOperation ("FIN"),
	AbortOfOperation ("ABR")
	;
	
	private String code;
	
	private POSOperationCodes(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	public static POSOperationCodes getTypeByCode(String code) {
		for (POSOperationCodes obj : POSOperationCodes.values()) {
			if (obj.getCode().equals(code)) {
				return obj;
			}
		}
		
		return null;
	}
}
