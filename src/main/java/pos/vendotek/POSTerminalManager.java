/*
 * Runs payments and periodic connection checks on a terminal through one POSTerminalClient. The
 * constructor creates the client and starts this thread. Its run loop sends an idle handshake
 * every 5 seconds while no payment is in progress. payment sends a handshake, then a vend request
 * with the amount, then a finalization only when the terminal echoes the same amount. Because
 * sendCommand is synchronized, background handshakes and payment commands never interleave on the
 * port.
 */
package pos.vendotek;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import pos.IPOSTerminalManager;
import pos.POSTerminalException;
import pos.POSTerminalOperationResult;
import pos.vendotek.commands.POSCommand;
import pos.vendotek.types.POSCommandFields;
import pos.vendotek.types.POSOperationCodes;

/**
 * класс для работы с терминалом Vendotek
 */
public class POSTerminalManager extends Thread implements IPOSTerminalManager{

	/** логгер */
	private static Logger logger = Logger.getLogger(POSTerminalManager.class);
	
	private String port = null;
	
	private POSTerminalClient terminalClient;
	
	/**
	 * Operation number for the next payment: the terminal's last operation number plus one. It
	 * keeps its previous value when the handshake omits the field.
	 */
	private long opCode = 0l;
	
	/**
	 * Seconds to wait for the vend and finalization responses. It is replaced only by a positive
	 * value from the handshake.
	 */
	private Long opTimeOut = 60l;
	
	/**
	 * Stop flag set by the caller thread and read by the run loop.
	 */
	private volatile boolean stopRequested = false;
	
	/**
	 * Pauses background handshakes while a payment is running. It is cleared in a finally block,
	 * so a failed payment also resumes them.
	 */
	private boolean payment = false;
	
	public POSTerminalManager(String port) {
		logger.debug("Init terminal manager");
		// A null port is passed to the client as well, where no port name can match it.
		if (port != null) {
			this.port = port;
		}
		terminalClient = new POSTerminalClient(port);
		start();
		init();
	}
	
	public void stopManager() {
		logger.debug("Stop terminal manager");
		// The run loop sees the flag only after its current sleep and handshake finish.
		stopRequested = true;
		if (terminalClient != null) {
			terminalClient.close();
		}
	}
	
	private void init() {
	}
	
	@Override
	public boolean checkConnection() throws POSTerminalException {
		POSCommand command = new POSCommand();
		Map<POSCommandFields, String> params = new HashMap<POSCommandFields, String>();
		command.setParams(params);
		params.put(POSCommandFields.MessageName, POSOperationCodes.IDLEStateHandshake.getCode().toString());
		
		// A null timeout gives the 10-second wait with two attempts. A failure arrives as a
		// POSTerminalException from sendCommand.
		POSCommand response = terminalClient.sendCommand(command, null);
		
		if (response != null) {
			return true;
		} else {
			logger.error("resp is null ");
			return false;
		}
	}
	
	/**
	 * Drops the first two and last three digits of the current millisecond time. For example,
	 * 1234567890123 gives "34567890".
	 */
	public static String generateOpCode() {
		String str = Long.toString(System.currentTimeMillis());
		str = str.substring(2, str.length() - 3);
		return str;
	}

	/**
	 * оплата на терминале
	 * @param summ - сумма в минимальных единицах валюты
	 * @return результат операции
	 * @throws POSTerminalException
	 */
	@Override
	public POSTerminalOperationResult payment(Long summ) throws POSTerminalException {
		logger.debug("Try send payment, summ: " + summ);
		POSTerminalOperationResult result = new POSTerminalOperationResult();
		try {
			payment = true;
			POSCommand command = new POSCommand();
			Map<POSCommandFields, String> params = new HashMap<POSCommandFields, String>();
			command.setParams(params);
			//IDL
			params.put(POSCommandFields.MessageName, POSOperationCodes.IDLEStateHandshake.getCode().toString());			
			// The handshake supplies the operation number and the operation timeout used by the
			// next two steps.
			POSCommand response = terminalClient.sendCommand(command, null);
			if (response == null) {
				throw new POSTerminalException("Not response for IDL");
			}
			
			String opNumber = response.getParams().get(POSCommandFields.OperationNumber);
			String opTO = response.getParams().get(POSCommandFields.OperationTimeoutInSeconds);
			if (opNumber != null) {
				// A non-numeric value throws NumberFormatException, which leaves payment
				// unwrapped.
				opCode = Long.parseLong(opNumber) + 1;
			}
			if (opTO != null && Long.parseLong(opTO) > 0) {
				opTimeOut = Long.parseLong(opTO);
			}
			
			//VRP operationNumber amount
			params.clear();
			params.put(POSCommandFields.MessageName, POSOperationCodes.VendRequestPositive.getCode().toString());
			params.put(POSCommandFields.OperationNumber, Long.toString(opCode));
			params.put(POSCommandFields.AmountInMinorCurrencyUnit, Long.toString(summ));
			
			
			// With an explicit timeout, sendCommand sends only once, waiting up to opTimeOut
			// seconds.
			response = terminalClient.sendCommand(command, opTimeOut);
			if (response == null) {
				throw new POSTerminalException("Not response for VRP");
			}
			
			Long amount = null;
			String amountStr = response.getParams().get(POSCommandFields.AmountInMinorCurrencyUnit);
			if (amountStr != null) {
				amount = new Long(amountStr);
			}
			
			logger.debug("Amount from VRP: " + (amount != null ? amount : "null"));
			
			// Finalization runs only on an exact match. For a request of 15000, a reply of "15000"
			// finalizes, while a missing or different amount returns the result without marking
			// success.
			if (amount != null && amount.equals(summ)) {
					//FIN operationNumber amount
					params.clear();
					params.put(POSCommandFields.MessageName, POSOperationCodes.FinalizationOfOperation.getCode().toString());
					params.put(POSCommandFields.OperationNumber, Long.toString(opCode));
					params.put(POSCommandFields.AmountInMinorCurrencyUnit, Long.toString(summ));
					
					
					response = terminalClient.sendCommand(command, opTimeOut);
					if (response == null) {
						throw new POSTerminalException("Not response for FIN");
					}
					amountStr = response.getParams().get(POSCommandFields.AmountInMinorCurrencyUnit);
					
					//операция завершена
					result.setSuccess(true);
			}
		} finally {
			payment = false;
		}
		return result;
	}

	@Override
	public POSTerminalOperationResult checkResults() throws POSTerminalException {
		logger.debug("Check results, do nothing");
		return null;
	}
	
	@Override
	public void run() { 
		// Each pass sleeps 5 seconds before the handshake. Exceptions are logged so the loop keeps
		// running until stopManager sets the flag.
		while (!stopRequested) {
			try {
				Thread.sleep(5000);
				if (!payment) {
					checkConnection();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public String getPort() {
		return port;
	}

}
