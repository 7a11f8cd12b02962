/*
 * Drives devices over one Modbus RTU serial link through the jamod library. The constructor opens
 * the port, and each operation builds a request addressed to a device's unit ID, runs it as a
 * serial transaction and casts the reply. All operations share that one connection and the same
 * retry rule: up to five tries, a one-second pause after each failure except the last, and the
 * last failure rethrown as XDeviceException. isWork reports whether the port is open, and
 * stopManager closes it.
 */
package modbus;

import net.wimpi.modbus.ModbusCoupler;
import net.wimpi.modbus.io.ModbusSerialTransaction;
import net.wimpi.modbus.msg.ReadMultipleRegistersRequest;
import net.wimpi.modbus.msg.ReadMultipleRegistersResponse;
import net.wimpi.modbus.msg.WriteMultipleRegistersRequest;
import net.wimpi.modbus.msg.WriteMultipleRegistersResponse;
import net.wimpi.modbus.msg.WriteSingleRegisterRequest;
import net.wimpi.modbus.msg.WriteSingleRegisterResponse;
import net.wimpi.modbus.net.SerialConnection;
import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.procimg.SimpleRegister;
import net.wimpi.modbus.util.SerialParameters;

import org.apache.log4j.Logger;

import xdevice.XDeviceException;

public class XDeviceModbusManager {
    
    private static Logger logger = Logger.getLogger(XDeviceModbusManager.class);  
    /**
     * Stays null if the SerialConnection constructor fails, and is non-null but closed if open()
     * fails; isWork covers both cases.
     */
    private SerialConnection connection = null;
    
    public XDeviceModbusManager(String port, Integer speed) {
        logger.debug("Create MODBUS manager");
        
        // Sets the coupler-wide unit ID; each request below carries its own unit ID taken from
        // deviceId.
        ModbusCoupler.getReference().setUnitID(5);
        
        // A null speed falls back to 4800 baud; the frame set below is 8 data bits, no parity and
        // 1 stop bit.
        int baudRate = speed == null ? 4800 : speed.intValue();
        
        SerialParameters params = new SerialParameters();
        //Set default parameters
        params.setPortName(port);
        params.setBaudRate(baudRate);
        params.setDatabits(8);
        params.setParity("None");
        params.setStopbits(1);
        params.setEncoding("rtu");
        params.setEcho(false);
        
        logger.debug("Open connection, baudRate="+baudRate);

        try {
            connection = new SerialConnection(params);
            connection.open();
            connection.setReceiveTimeout(3000);
        } catch (Exception e) {
            // Failures are only logged and the constructor still returns, so callers must check
            // isWork before using the manager.
            logger.error(e.getMessage(), e);
        } 
        
        logger.debug(isWork() ? "Modbus manager created!" : "Modbus manager not created");
    }
    
    /**
     * Read-modify-write of one bit in a holding register: it reads the register, changes bit index
     * and writes the register back only if the value changed. Example: 0x0041 with index 6 and
     * state false gives 0x0001, which is written. With state true nothing changes, so the method
     * returns without writing. A failed read or write restarts the cycle from the read.
     */
    public void setDeviceRegisterState(int deviceId, int registerId, int index, boolean state) throws XDeviceException {
        int attempts = 5;
        boolean isSuccess = false;
        
        do {
                attempts--;
                try {
                        ModbusSerialTransaction trans = null;

                        logger.debug("Read registr " + registerId + " in device " + deviceId);
                        
                        ReadMultipleRegistersRequest readRequest = new ReadMultipleRegistersRequest(registerId, 1);
                        readRequest.setUnitID(deviceId);
                        readRequest.setHeadless();

                        trans = new ModbusSerialTransaction(connection);
                        trans.setRequest(readRequest);

                        trans.execute();
                        // A reply of another type makes this cast throw, and the catch counts that
                        // as a failed attempt.
                        ReadMultipleRegistersResponse readResponse = (ReadMultipleRegistersResponse) trans.getResponse();

                        int value = readResponse.getRegisterValue(0);
                        logger.debug("Read resp = " + value);

                        int newValue = setBitInInt(value, index, state);
                        if(value != newValue){
                                logger.debug("Set registr = " + registerId + ", value = " + newValue);

                                WriteMultipleRegistersRequest writeRequest = new WriteMultipleRegistersRequest(registerId, new Register[] { new SimpleRegister(newValue) });
                                writeRequest.setUnitID(deviceId);
                                writeRequest.setHeadless();

                                trans = new ModbusSerialTransaction(connection);
                                trans.setRequest(writeRequest);

                                trans.execute();
                                WriteMultipleRegistersResponse writeResponse = (WriteMultipleRegistersResponse) trans.getResponse();

                                logger.debug("Write resp = " + writeResponse.getHexMessage());

                                isSuccess = true;
                        }
                        else{
                                logger.debug("Bit already seted!");
                                // Returning here leaves the loop at once, with no write and no
                                // exception.
                                return;
                        }
                } catch (Exception e) {
                        logger.debug(e.getMessage());
                        // attempts reaches 0 on the fifth failure, so the cause is rethrown instead
                        // of sleeping again.
                        if(0 == attempts)throw new XDeviceException(e.getMessage(), e);
                        try {
                                // An interrupt during the pause is swallowed, and the next attempt
                                // goes ahead.
                                Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                        }
                }
        } while (!isSuccess && attempts > 0);
    }
    
    /**
     * Writes one value using Modbus function 16 (write multiple registers) with a one-element
     * array. Retries follow the same five-try rule as the bit setter.
     */
    public void setDeviceRegisterState(int deviceId, int registerId, int value) throws XDeviceException {
        int attempts = 5;
        boolean isSuccess = false;
        
        do {
                attempts--;
                try {
                        ModbusSerialTransaction trans = null;

                        logger.debug("Set registr = " + registerId + ", value = " + value);

                        WriteMultipleRegistersRequest writeRequest = new WriteMultipleRegistersRequest(registerId, new Register[] { new SimpleRegister(value) });
                        writeRequest.setUnitID(deviceId);
                        writeRequest.setHeadless();

                        trans = new ModbusSerialTransaction(connection);
                        trans.setRequest(writeRequest);

                        trans.execute();
                        WriteMultipleRegistersResponse writeResponse = (WriteMultipleRegistersResponse) trans.getResponse();

                        logger.debug("Write resp = " + writeResponse.getHexMessage());

                        isSuccess = true;
                } catch (Exception e) {
                        logger.debug(e.getMessage());
                        if(0 == attempts) throw new XDeviceException(e.getMessage(), e);
                        try {
                                Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                        }
                }
        } while (!isSuccess && attempts > 0);
    }
    
    /**
     * Like the method above, but uses Modbus function 6 (write single register) for the same
     * one-value write.
     */
    public void writeRegisterValue(int deviceId, int registerId, int value) throws XDeviceException {
        int attempts = 5;
        boolean isSuccess = false;
        
        do {
                attempts--;
                try {
                        ModbusSerialTransaction trans = null;

                        logger.debug("Set registr = " + registerId + ", value = " + value);

                        WriteSingleRegisterRequest writeRequest = new WriteSingleRegisterRequest(registerId, new SimpleRegister(value));
                        writeRequest.setUnitID(deviceId);
                        writeRequest.setHeadless();

                        trans = new ModbusSerialTransaction(connection);
                        trans.setRequest(writeRequest);

                        trans.execute();
                        
                        WriteSingleRegisterResponse writeResponse = (WriteSingleRegisterResponse) trans.getResponse();

                        logger.debug("Write resp = " + writeResponse.getHexMessage());

                        isSuccess = true;
                } catch (Exception e) {
                        logger.debug(e.getMessage());
                        if(0 == attempts) throw new XDeviceException(e.getMessage(), e);
                        try {
                                Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                        }
                }
        } while (!isSuccess && attempts > 0);
    }
    
    /**
     * Returns the value of one holding register. A failure on the fifth try throws instead of
     * returning.
     */
    public int readRegisterValue(int deviceId, int registerId) throws XDeviceException{
        int attempts = 5;
        boolean isSuccess = false;
        
        while (true) {
                attempts--;
                try {
                        ModbusSerialTransaction trans = null;

                        logger.debug("Read registr " + registerId + " in device " + deviceId);
                        
                        ReadMultipleRegistersRequest readRequest = new ReadMultipleRegistersRequest(registerId, 1);
                        readRequest.setUnitID(deviceId);
                        readRequest.setHeadless();

                        trans = new ModbusSerialTransaction(connection);
                        trans.setRequest(readRequest);

                        trans.execute();
                        ReadMultipleRegistersResponse readResponse = (ReadMultipleRegistersResponse) trans.getResponse();

                        int value = readResponse.getRegisterValue(0);
                        logger.debug("Read resp = " + value);
                        isSuccess = true;
                        return value;
                } catch (Exception e) {
                        logger.debug(e.getMessage());
                        if(0 == attempts)throw new XDeviceException(e.getMessage(), e);
                        try {
                                Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                        }
                        
                        // Every failure before the fifth leaves attempts above 0 and isSuccess
                        // false, so this branch always retries.
                        if(!isSuccess && attempts > 0)
                            continue;
                        else
                            return -1;
                }
        }
    }
    
    /**
     * Setting ORs the mask in, and clearing ANDs with its complement. Example: 64 with index 6
     * cleared gives 0. value must not be null.
     */
    public static int setBitInInt(int b, int index, Boolean value){
        if(value)
            return b | (1 << index);
        else
            return b & ~(1 << index);
    }
     
     /**
      * True only when the constructor created a connection that is open now.
      */
     public boolean isWork(){
         return connection != null && connection.isOpen();
     }
     
    public void stopManager(){
        logger.debug("Stop modbus manager");
        // Does nothing when the port never opened.
        if (isWork()) connection.close();
    }
}
