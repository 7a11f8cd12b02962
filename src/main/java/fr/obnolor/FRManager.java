/*
 * Wraps an FRClient in higher-level printer operations. Construction opens the port and sends
 * ContinuePrintCommand. Each public operation sends one command, casts the reply to the expected
 * response type and reduces it to a boolean or an FRState. FRException from printString and
 * cutPaper reaches the caller, while init and getState log failures instead.
 */
package fr.obnolor;

import fr.FRException;
import fr.FRState;
import fr.obnolor.commands.ContinuePrintCommand;
import fr.obnolor.commands.CutPaperCommand;
import fr.obnolor.commands.GetStateShortCommand;
import fr.obnolor.commands.PrintStringCommand;
import fr.obnolor.responses.ContinuePrintResponse;
import fr.obnolor.responses.CutPaperResponse;
import fr.obnolor.responses.GetStateShortResponse;
import fr.obnolor.responses.PrintStringResponse;
import fr.obnolor.types.ObnolorErrorType;
import fr.obnolor.types.ObnolorSubModeType;

import org.apache.log4j.Logger;

public class FRManager {
	private static Logger logger = Logger.getLogger(FRManager.class);

	/**
	 * Used when the constructor gets a null port name; getPort returns whichever name is in
	 * effect.
	 */
	private String port = "COM1";
	private FRClient printerClient;

	public FRManager(String portName, Integer speed, String terminalName){
		logger.debug("Init printer manager");
		if (portName != null){
			this.port = portName;
		}
		printerClient = new FRClient(this.port, speed);
		init(terminalName);
	}

	public void stopManager(){
		logger.debug("Stop printer manager");
		if (printerClient != null){
			printerClient.close();
		}
	}

	/**
	 * Errors are logged rather than thrown, so the manager is still built when the port is missing
	 * or the device does not answer.
	 */
	private void init(String terminalId){
		try {
			ContinuePrintResponse continuePrintResponse = (ContinuePrintResponse) printerClient.sendCommand(new ContinuePrintCommand());
			logger.debug("Continue print " + (continuePrintResponse != null ? continuePrintResponse.getErrorType() : null));
		} catch (FRException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Returns true only for a reply whose error type is OK. Null or empty text is sent as one
	 * space, so blank lines still reach the device.
	 */
	public boolean printString(String text, boolean strong) throws FRException {
		if (text == null || text.length() == 0){
			text = " ";
		}
		PrintStringResponse resp = (PrintStringResponse) printerClient.sendCommand(new PrintStringCommand(text));
		logger.debug("Write string: " + text + " result " + (resp != null ? resp.getErrorType() : null));
		return (resp != null && resp.getErrorType().equals(ObnolorErrorType.OK));
	}

	/**
	 * Uses the same OK test as printString; a missing reply gives false.
	 */
	public boolean cutPaper() throws FRException {
		CutPaperResponse resp = (CutPaperResponse) printerClient.sendCommand(new CutPaperCommand(true));
		logger.debug("Cut paper result " + (resp != null ? resp.getErrorType() : null));
		return (resp != null && resp.getErrorType().equals(ObnolorErrorType.OK));
	}

	/**
	 * All flags start false, so every failure path reports not working, no paper and busy. A
	 * missing reply or any exception, cast failures included, gives error code -1; a device error
	 * copies its own code and text.
	 */
	public FRState getState(){
		logger.debug("Get printer state...");
		FRState frState = new FRState();
		frState.setWork(false);
		frState.setPaper(false);
		frState.setNoBusy(false);

		try {
			GetStateShortResponse stateShortResponse = (GetStateShortResponse) printerClient.sendCommand(new GetStateShortCommand());
			if (stateShortResponse == null){
				logger.error("Error in stateShortResponse, result is null");
				frState.setErrorCode(-1);
				frState.setErrorText("connection proplems");
			} else{
				if (stateShortResponse.getErrorType() != ObnolorErrorType.OK){
					logger.error("Error in stateShortResponse " + stateShortResponse.getErrorType().toLogString());
					frState.setErrorCode(stateShortResponse.getErrorType().getCode());
					frState.setErrorText(stateShortResponse.getErrorType().getText());
				} else{
					logger.debug("mode = " + stateShortResponse.getMode());
					logger.debug("subMode = " + stateShortResponse.getSubMode());
					frState.setWork(true);
					frState.setErrorCode(ObnolorErrorType.OK.getCode());
					frState.setMode(stateShortResponse.getMode().getCode());
					// Maps the sub-mode to flags: SUB_MODE_0 gives paper and not busy, SUB_MODE_1
					// no paper and not busy, and any other sub-mode paper but busy.
					if (stateShortResponse.getSubMode() == ObnolorSubModeType.SUB_MODE_0){
						frState.setPaper(true);
						frState.setNoBusy(true);
					} else if (stateShortResponse.getSubMode() == ObnolorSubModeType.SUB_MODE_1){
						frState.setPaper(false);
						frState.setNoBusy(true);
					} else{
						frState.setPaper(true);
						frState.setNoBusy(false);
					}
				}
			}
		} catch (Exception e){
			logger.error(e.getMessage(), e);
			frState.setErrorCode(-1);
			frState.setErrorText("connection proplems");
		}

		return frState;
	}

	public String getPort(){
		return port;
	}

	/**
	 * Demo on COM6 at 115200 baud: five text lines, four blank lines sent as spaces, then a paper
	 * cut.
	 */
	public static void main(String[] args) {
		FRManager frManager = new FRManager("COM6", 115200, "1");
		try {
			frManager.printString("123123123", false);
			frManager.printString("123123123", false);
			frManager.printString("123123123", false);
			frManager.printString("123123123", false);
			frManager.printString("123123123", false);
			frManager.printString("", false);
			frManager.printString("", false);
			frManager.printString("", false);
			frManager.printString("", false);
			frManager.cutPaper();
		} catch (FRException e) {
			e.printStackTrace();
		}
	}

}
