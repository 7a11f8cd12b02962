/*
 * Switches devices on or off, addressed by house and device code, through an XDeviceClient on one
 * serial port. setDeviceState looks up both codes, makes sure a client is open, then sends two
 * commands: one that addresses the device and one that carries the on or off code with the house
 * code. The isWork flag records whether the client is usable. A failed send or stopManager clears
 * it, so the next setDeviceState reopens the port.
 */
package xdevice;

import org.apache.log4j.Logger;

import xdevice.types.DeviceCodeType;
import xdevice.types.HouseCodeType;
import xdevice.types.XDeviceCommandType;

public class XDeviceManager {
	
	private static Logger logger = Logger.getLogger(XDeviceManager.class);

    private String port = "COM1";
    private XDeviceClient xdeviceClient; 
    /**
     * False until a client opens and again after any failure or stop; init opens a new client only
     * while it is false.
     */
    private boolean isWork = false;

    public XDeviceManager(String port) {
    	logger.debug("Init xdevice manager");
    	// A null port keeps the default COM1.
    	if (port != null) {
    		this.port = port;
    	}
    	// A failed open here is only logged, and the manager is still built with isWork false.
    	init();
    }
    
    private void init() {    	
    	if (isWork) {
    		return;
    	}
		try {
			// The client of a failed command still holds the port.
			if (this.xdeviceClient != null) {
				this.xdeviceClient.close();
			}
			this.xdeviceClient = new XDeviceClient(port);
			this.isWork = true;
		} catch (XDeviceException e) {
			logger.error(e);
			this.isWork = false;
		}
    }     
   
    
    /**
     * Sets the on/off state of the device with the given house and device code.
     */
    public void setDeviceState(String housecode, String devicecode, boolean state) {
    	HouseCodeType houseCodeType = HouseCodeType.getTypeByName(housecode);
    	DeviceCodeType deviceCodeType = DeviceCodeType.getTypeByName(devicecode);
    	if (houseCodeType == null || deviceCodeType == null) {
    		logger.debug("Uncknown address: " +(houseCodeType == null ? "null" : houseCodeType ) + ", " + (deviceCodeType == null ? "null" : deviceCodeType ));
    		return;
    	}
    	init();    	
    	try {
    		// The house code goes in the high nibble and the device code in the low nibble. For
    		// house A (0x06) and device 1 (0x06): 6 * 16 + 6 = 0x66.
    		byte address = (byte) ((houseCodeType.getCode() * 16) + deviceCodeType.getCode());
    		byte header = 0x04;
    		xdeviceClient.sendCommand(header, address);
    		// Keeps the house code in the high nibble but puts the on (0x02) or off (0x03) code in
    		// the low nibble, so house A on gives 0x62.
    		address = (byte) ((houseCodeType.getCode() * 16) + (state ? XDeviceCommandType.ON.getCode() : XDeviceCommandType.OFF.getCode()));
    		header = 0x16;
    		xdeviceClient.sendCommand(header, address);
    	} catch (Exception e) {
    		logger.debug(e.getMessage(), e);
    		this.isWork = false;
    	}
    }
    
    
    /**
     * Stop the xdevice manager.
     */
    public void stopManager() {
    	logger.debug("Stop xdevice manager");
    	if (xdeviceClient != null) {    		
    		xdeviceClient.close();
    	}
    	this.isWork = false;
    }
    
    public String getPort() {
		return port;
	}
	
	/**
	 * Prints the combined address for house A, device 1, which is 102 (0x66), without opening any
	 * port.
	 */
	public static void main(String[] args) {
		
		HouseCodeType houseCodeType = HouseCodeType.getTypeByName("A");
		DeviceCodeType deviceCodeType = DeviceCodeType.getTypeByName("1");
		
		if (houseCodeType == null || deviceCodeType == null) {
			logger.debug("Uncknown address: " +(houseCodeType == null ? "null" : houseCodeType ) + ", " + (deviceCodeType == null ? "null" : deviceCodeType ));
		}
		int address = (houseCodeType.getCode() * 16) + deviceCodeType.getCode();
		System.out.println(address);
	}

	public boolean isWork() {
		return isWork;
	}
}
