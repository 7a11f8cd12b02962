/*
 * Replacement for jamod 1.2's own SerialConnection. jamod is built against RXTX, whose
 * CommPortIdentifier.open returns a CommPort; nrjavaserial, the gnu.io that Maven Central serves
 * with its natives, returns an RXTXPort there, so jamod's class fails with NoSuchMethodError. This
 * one is compiled against nrjavaserial and has only the members that modbus.XDeviceModbusManager
 * and jamod's ModbusSerialTransaction call; the framing and the transaction stay jamod's.
 */
package net.wimpi.modbus.net;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import net.wimpi.modbus.io.ModbusASCIITransport;
import net.wimpi.modbus.io.ModbusBINTransport;
import net.wimpi.modbus.io.ModbusRTUTransport;
import net.wimpi.modbus.io.ModbusSerialTransport;
import net.wimpi.modbus.io.ModbusTransport;
import net.wimpi.modbus.util.SerialParameters;

public class SerialConnection {

	private final SerialParameters parameters;
	private ModbusSerialTransport transport;
	private SerialPort serialPort;

	public SerialConnection(SerialParameters parameters) {
		this.parameters = parameters;
	}

	public ModbusTransport getModbusTransport() {
		return transport;
	}

	public void open() throws Exception {
		SerialPort port = CommPortIdentifier.getPortIdentifier(parameters.getPortName()).open("Modbus Serial Master", 2000);
		try {
			port.setSerialPortParams(parameters.getBaudRate(), parameters.getDatabits(), parameters.getStopbits(),
					parameters.getParity());
			port.setFlowControlMode(parameters.getFlowControlIn() | parameters.getFlowControlOut());
			if ("ascii".equals(parameters.getEncoding())) {
				transport = new ModbusASCIITransport();
			} else if ("bin".equals(parameters.getEncoding())) {
				transport = new ModbusBINTransport();
			} else {
				transport = new ModbusRTUTransport();
			}
			transport.setEcho(parameters.isEcho());
			transport.setCommPort(port);
			transport.setReceiveTimeout(parameters.getReceiveTimeout());
		} catch (Exception e) {
			port.close();
			throw e;
		}
		serialPort = port;
	}

	public void setReceiveTimeout(int timeout) {
		transport.setReceiveTimeout(timeout);
	}

	public void close() {
		if (serialPort != null) {
			serialPort.close();
			serialPort = null;
		}
	}

	public boolean isOpen() {
		return serialPort != null;
	}
}
