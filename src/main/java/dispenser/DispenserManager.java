/*
 * Wraps a DispenserClient using device address byte 1 and turns commands into simple results. The
 * constructor sends command 0x40 and only logs a failure. cardOut returns true only when the first
 * reply byte equals ACK, and getStatus maps the first reply byte to a SpecSymbolsType name.
 */
package dispenser;

import org.apache.log4j.Logger;

public class DispenserManager {
	private Logger logger = Logger.getLogger(DispenserManager.class);
	private DispenserClient dispenserClient;
	private byte id = 1;
	
	public DispenserManager(String port) {
		dispenserClient = new DispenserClient(port);
		
		try {
			logger.debug("Try reset...");
			
			// A failure here is logged, not thrown, so the manager is still built when the device
			// does not answer.
			dispenserClient.sendCommand(new byte[] {id, (byte)0x40});
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	public boolean cardOut() {
		try {
			byte[] resp = dispenserClient.sendCommand(new byte[] {id, (byte)0x42});
			
			if (resp != null && resp.length > 0) {
				byte b = resp[0];
				
				if (b != SpecSymbolsType.ACK.getCode()) {
					return false;
				} else {
					return true;
				}
			}
			
			// A null or empty reply counts as failure, and timeouts and other exceptions also
			// return false.
			return false;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			
			return false;
		}
	}
	
	public String getStatus() {
		
		try {
			byte[] resp = dispenserClient.sendCommand(new byte[] {id, (byte)0x37});
				
			if (resp != null && resp.length > 0) {
				byte b = resp[0];
				SpecSymbolsType type = SpecSymbolsType.getTypeByCode(b);
				// Unknown status bytes return null, as do empty replies and errors.
				if (type == null) {
					return null;
				} else {
					return type.name();
				}
			}
			
			return null;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			
			return null;
		}
	}
}
