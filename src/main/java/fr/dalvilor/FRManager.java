/*
 * Drives a fiscal register through one IFRClient, which the constructor creates for either a
 * serial port or a TCP endpoint and which every method shares. Each public operation wraps its
 * commands in openTransaction and closeTransaction, with the close in a finally block. A sale
 * check runs preparePrint first: it reads the short state, resumes or cancels an interrupted
 * document, closes the shift with a non-printed Z-report, then opens a new shift. Next it opens
 * the check, prints comments, adds positions, prints the footer and sends the client contact, then
 * closes the check. Finally it reads the FN status and the shift parameters to build the result.
 */
package fr.dalvilor;

import fr.FRCheckPosition;
import fr.FRCorrectionCheckInfo;
import fr.FRException;
import fr.FRPaymentItemType;
import fr.FRPaymentMethodType;
import fr.FRPrintCheckInfo;
import fr.FRState;
import fr.IFRManager;
import fr.dalvilor.commands.CancelCheckCommand;
import fr.dalvilor.commands.CloseCheckExt2Command;
import fr.dalvilor.commands.ContinuePrintCommand;
import fr.dalvilor.commands.CutPaperCommand;
import fr.dalvilor.commands.FormCorrectionCheck2Command;
import fr.dalvilor.commands.GetDeviceTypeCommand;
import fr.dalvilor.commands.GetInfoExchangeStateCommand;
import fr.dalvilor.commands.GetStateShortCommand;
import fr.dalvilor.commands.OpenCheckCommand;
import fr.dalvilor.commands.OpenShiftCommand;
import fr.dalvilor.commands.OperationV2Command;
import fr.dalvilor.commands.PrintBarCodeEAN13Command;
import fr.dalvilor.commands.PrintDailyReportWhithCloseShiftCommand;
import fr.dalvilor.commands.PrintDailyReportWhithoutCloseShiftCommand;
import fr.dalvilor.commands.PrintStringCommand;
import fr.dalvilor.commands.ReadTableCommand;
import fr.dalvilor.commands.RequestCurrentShiftParamsCommand;
import fr.dalvilor.commands.RequestFNStatusCommand;
import fr.dalvilor.commands.SendCustomTLVCommand;
import fr.dalvilor.commands.StartCorrectionCheckCommand;
import fr.dalvilor.commands.WriteTableCommand;
import fr.dalvilor.responses.CloseCheckExt2Response;
import fr.dalvilor.responses.FormCorrectionCheck2Response;
import fr.dalvilor.responses.GetDeviceTypeResponse;
import fr.dalvilor.responses.GetInfoExchangeStateResponse;
import fr.dalvilor.responses.GetStateShortResponse;
import fr.dalvilor.responses.IFRResponse;
import fr.dalvilor.responses.ReadTableResponse;
import fr.dalvilor.responses.RequestCurrentShiftParamsResponse;
import fr.dalvilor.responses.RequestFNStatusResponse;
import fr.dalvilor.types.CorrectionSignType;
import fr.dalvilor.types.CorrectionType;
import fr.dalvilor.types.PayonlineErrorType;
import fr.dalvilor.types.PayonlineModeType;
import fr.dalvilor.types.PayonlineSubModeType;
import fr.beldelix.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class FRManager implements IFRManager
{
	/**
	 * Shared by all instances; every step of each operation is logged through it, including the
	 * printer's error type on failure.
	 */
	private final static Logger logger = Logger.getLogger(FRManager.class);
    /**
     * Set only on the serial branch of the constructor, so getPort returns null when the manager
     * talks over TCP.
     */
    private String port = null;
	/**
	 * The single channel every command goes through; created once in the constructor and closed by
	 * stopManager.
	 */
	private IFRClient printerClient;
 

	/**
	 * A non-empty port name selects the serial client with the given speed, and tcpIp and tcpPort
	 * are then ignored. A null or empty port falls back to TCP, and speed is ignored instead.
	 */
	public FRManager(String port, Integer speed, String tcpIp, Integer tcpPort)
	{
      logger.debug("Init FR manager");
      if(port != null && port.length() > 0)
      {
          this.port = port;
          printerClient = new FRClient(port,speed);
      }
      else
          printerClient = new FRClientTcp(tcpIp, tcpPort);

      init("");
	}

	@Override
	public void stopManager()
	{
      logger.debug("Stop printer manager");
      // The constructor assigns printerClient on both branches, so the check only matters if
      // construction failed part-way.
      if (printerClient!=null)
          printerClient.close();
	}

	private void init(String terminalName)
	{
	}	

    /**
     * Returns true or throws; it never returns false. The same method is called from preparePrint
     * and printSaleCheck, so its own openTransaction and closeTransaction pair then runs inside
     * the caller's transaction.
     */
    @Override
    public boolean printZReport(boolean isPrint) throws FRException
    {
        logger.debug("Try print z-report...");
        try {
            printerClient.openTransaction();

            // With isPrint false, the table write runs before the report command, so the shift is
            // closed without a paper report.
            if(!isPrint)
                disableTicketPrinting();

            IFRResponse printReportResp = printerClient.sendCommand(new PrintDailyReportWhithCloseShiftCommand());
            // A null reply, meaning no answer, is treated like an error reply; FRException then
            // gets a null error type.
            if(printReportResp == null || printReportResp.getErrorType() != PayonlineErrorType.OK)
            {
                logger.error("Error in printing z-report " + ( printReportResp != null ? printReportResp.getErrorType().toLogString(): ", result is null"));
                throw new FRException(printReportResp != null ? printReportResp.getErrorType() : null);
            }
            else
                logger.debug("Report printed");

            return true;
        }
        finally {
            printerClient.closeTransaction();
        }
	}

    /**
     * Same flow as printZReport with the command that keeps the shift open; printing is never
     * disabled here.
     */
    @Override
    public boolean printXReport() throws FRException
    {
        try {
            printerClient.openTransaction();
            logger.debug("Try print x-report...");

            IFRResponse printReportResp = printerClient.sendCommand(new PrintDailyReportWhithoutCloseShiftCommand());
            if(printReportResp == null || printReportResp.getErrorType() != PayonlineErrorType.OK)
            {
                logger.error("Error in printing x-report " + ( printReportResp != null ? printReportResp.getErrorType().toLogString(): ", result is null"));
                throw new FRException(printReportResp != null ? printReportResp.getErrorType() : null);
            }
            else
                logger.debug("Report printed");

            return true;
        }
        finally {
            printerClient.closeTransaction();
        }
	}

    /**
     * Only a non-OK reply throws. A null reply, meaning no answer, passes silently, so callers go
     * on as if printing were disabled.
     */
    private void disableTicketPrinting() throws FRException
    {
        //disable ticket printing
        logger.debug("Disable printing ticket...");
        // The fixed table, row, field and value arguments are what this method writes; they are
        // not passed in by callers.
        IFRResponse resp = printerClient.sendCommand(new WriteTableCommand((byte) 17, 1, (byte) 7, (byte) 1));
        if(resp != null && resp.getErrorType() != PayonlineErrorType.OK)
            throw new FRException(resp.getErrorType());
    }

    /**
     * comments must not be null because it is iterated without a check, while footerComments may
     * be null. Amounts are in hundredths: checkInfo.summ is the closing sum divided by 100.
     */
    @Override
    public FRPrintCheckInfo printSaleCheck(List<FRCheckPosition> positions, List<String> comments, List<String> footerComments, Long summ, long[] tax, byte nalogMode, String clientContacts, Integer paymentType, boolean isPrint) throws FRException
    {
        logger.debug("Start print check...");
        try {
            printerClient.openTransaction();

            // Must run before OpenCheckCommand, so the register is first brought to a state with
            // an open shift and no pending document.
            preparePrint();

            if (!isPrint) {
                disableTicketPrinting();
            }

            logger.debug("Try to open check");
            IFRResponse openCheckResponse = printerClient.sendCommand(new OpenCheckCommand());
            if (openCheckResponse == null || openCheckResponse.getErrorType() != PayonlineErrorType.OK) {
                logger.error("Error in openCheckResponse " + (openCheckResponse != null ? openCheckResponse.getErrorType().toLogString() : ", result is null"));

                // Only this one error type gets a recovery, and it is tried once. The shift is
                // closed without paper, the code waits 2 s, a shift is opened, and the check is
                // opened again; a second failure throws.
                if (openCheckResponse != null && openCheckResponse.getErrorType() == PayonlineErrorType.ERROR_22) {
                    logger.debug("Try close shift...");

                    printZReport(false);

                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                    }

                    openShift();

                    // The Z-report and openShift each disable printing as well; the call is
                    // repeated here right before the retried open.
                    if (!isPrint) {
                        disableTicketPrinting();
                    }

                    logger.debug("Try to open check");
                    openCheckResponse = printerClient.sendCommand(new OpenCheckCommand());

                    if (openCheckResponse == null || openCheckResponse.getErrorType() != PayonlineErrorType.OK) {
                        logger.error("Error in openCheckResponse " + (openCheckResponse != null ? openCheckResponse.getErrorType().toLogString() : ", result is null"));
                        throw new FRException(openCheckResponse != null ? openCheckResponse.getErrorType() : null);
                    }
                } else {
                    throw new FRException(openCheckResponse != null ? openCheckResponse.getErrorType() : null);
                }
            }

            //set operator comments
            for (String str : comments) {
                // A line containing the marker is printed as a barcode instead of text; see
                // printEAN13BarCode for how the digits are taken.
                if (str.contains("EAN13=")) {
                    printEAN13BarCode(str);
                } else {
                    IFRResponse resp = printerClient.sendCommand(new PrintStringCommand(str));
                    logger.debug("Print str: " + str + ", result " + (resp != null ? resp.getErrorType() : null));
                }
            }

            //add positions
            int commonCost = 0;
            for (FRCheckPosition position : positions) {
                logger.debug("Try to add position (OperationV2Command) " + position.getName() + ", cost = " + position.getCost() + ", count = " + position.getCount());
                // Quantity is sent in thousandths: a count of 2 becomes 2000. Cost is cast to int
                // as is. Each item is sent as a full-payment service.
                IFRResponse saleItemResponse = printerClient.sendCommand(new OperationV2Command((int) (position.getCount()*1000) , ((int) position.getCost()), 0, null, position.getName(), null, FRPaymentItemType.Service, FRPaymentMethodType.FullPayment, null));
                // A rejected position is logged and skipped. The check still continues, and that
                // position is left out of commonCost.
                if (saleItemResponse != null && saleItemResponse.getErrorType() == PayonlineErrorType.OK) {
                    logger.debug("Position added successfully ");
                    // Only accepted positions add up. For example, cost 150 with count 2 adds 300,
                    // and a second position that fails adds nothing, so the close amount is 300
                    // when summ is null.
                    commonCost += position.getCost()*position.getCount();
                } else {
                    logger.error("Error in saleItemResponse " + (saleItemResponse != null ? saleItemResponse.getErrorType().toLogString() : ", result is null"));
                }
            }

            if (footerComments != null) {
                //set operator comments
                for (String str : footerComments) {
                    if (str.contains("EAN13=")) {
                        printEAN13BarCode(str);
                    } else {
                        IFRResponse resp = printerClient.sendCommand(new PrintStringCommand(str));
                        logger.debug("Print str: " + str + ", result " + (resp != null ? resp.getErrorType() : null));
                    }
                }
            }

            // Sent after all positions and before the close; an empty or null contact sends
            // nothing.
            sendCheckToClient(clientContacts);

            logger.debug("Try to close check, commonCost = " + commonCost + ", summ = " + (summ != null ? summ : "null") + ", nalogMode = " + nalogMode);
            // An explicit summ takes precedence over the computed commonCost and is narrowed with
            // intValue. The tax array, taxation mode and payment type are passed through
            // unchanged.
            IFRResponse closeCheckResponse = printerClient.sendCommand(new CloseCheckExt2Command(summ != null ? summ.intValue() : commonCost, "", paymentType, tax, nalogMode, null));

            if (closeCheckResponse == null || closeCheckResponse.getErrorType() != PayonlineErrorType.OK) {
                logger.error("Error in closeCheckResponse " + (closeCheckResponse != null ? closeCheckResponse.getErrorType().toLogString() : ", result is null"));

                logger.debug("Try to cancel check");
                // On a failed close the open check is cancelled so the register is not left in the
                // middle of a document.
                IFRResponse cancelCheckResponse = printerClient.sendCommand(new CancelCheckCommand());
                if (cancelCheckResponse != null && cancelCheckResponse.getErrorType() == PayonlineErrorType.OK) {
                    logger.debug("Check cancelled");
                    // After a successful cancel, the exception carries the close error. If the
                    // cancel also fails, the cancel error is thrown instead and the close error
                    // appears only in the log.
                    throw new FRException(closeCheckResponse != null ? closeCheckResponse.getErrorType() : null);
                } else {
                    logger.error("Error in cancelCheckResponse " + (cancelCheckResponse != null ? cancelCheckResponse.getErrorType().toLogString() : ", result is null"));
                    throw new FRException(cancelCheckResponse != null ? cancelCheckResponse.getErrorType() : null);
                }
            } else {
                logger.debug("Check closed, deposite = " + ((CloseCheckExt2Response) closeCheckResponse).getDeposite());
                logger.debug("Check closed, fdNumber = " + ((CloseCheckExt2Response) closeCheckResponse).getFdNumber());
                logger.debug("Check closed, fpNumber = " + ((CloseCheckExt2Response) closeCheckResponse).getFpNumber());

                // Both queries throw on a null or non-OK reply, so the method can end in
                // FRException even after the check was closed successfully.
                RequestFNStatusResponse fnStatus = getFNStatus();
                RequestCurrentShiftParamsResponse currentShiftParams = getCurrentShiftParams();

                logger.debug("Form response info");
                FRPrintCheckInfo checkInfo = new FRPrintCheckInfo();
                // Check and shift numbers come from the shift parameters, FD and FP numbers from
                // the close reply, and the date and FN number from the FN status.
                checkInfo.setCheckNumber(currentShiftParams.getCheckNumber());
                checkInfo.setShiftNumber(currentShiftParams.getShiftNumber());
                checkInfo.setShiftState(currentShiftParams.getShiftState());

                checkInfo.setFDNumber(((CloseCheckExt2Response) closeCheckResponse).getFdNumber());
                checkInfo.setFPNumber(((CloseCheckExt2Response) closeCheckResponse).getFpNumber());
                checkInfo.setDate(fnStatus.getDateTime());
                checkInfo.setFnNumber(fnStatus.getFnNumber());

                // For example, summ 30000 gives 300.0, and with summ null a commonCost of 300
                // gives 3.0.
                checkInfo.setSumm(summ != null ? summ.doubleValue() / 100.0 : commonCost / 100.0);

                logger.debug("Check printed successfully");

                return checkInfo;
            }
        }
        finally {
            printerClient.closeTransaction();
        }
    }

    /**
     * Applies recovery steps in a fixed order and refreshes the state after each one that changes
     * it. A state reached by one step can therefore trigger the next, for example closing the
     * shift and then opening a new one. A first reply that is null or not OK throws with its log
     * text.
     */
    private void preparePrint() throws FRException {
        //get current state and analyze it
        IFRResponse stateResp = printerClient.sendCommand(new GetStateShortCommand());
        // A refused reply is a plain BaseFRResponse, so only an OK reply is a GetStateShortResponse.
        GetStateShortResponse stateShortResponse = stateResp instanceof GetStateShortResponse ? (GetStateShortResponse) stateResp : null;
        if(stateShortResponse != null && stateShortResponse.getErrorType() == PayonlineErrorType.OK) {
            logger.debug("GetStateShortResponse mode = " + stateShortResponse.getMode());

            // Any of the four mode constants, or the sub-mode constant, leads first to a
            // continue-print attempt and, if that is refused, to a cancel.
            if (stateShortResponse.getMode() == PayonlineModeType.MODE_8_0 ||
                    stateShortResponse.getMode() == PayonlineModeType.MODE_8_1 ||
                    stateShortResponse.getMode() == PayonlineModeType.MODE_8_2 ||
                    stateShortResponse.getMode() == PayonlineModeType.MODE_8_3 ||
                    stateShortResponse.getSubMode() == PayonlineSubModeType.SUB_MODE_3 ) {

                if (continuePrinting(3500L) == false) {
                    //need cancelled
                    logger.debug("Try to cancel check");
                    IFRResponse cancelCheckResponse = printerClient.sendCommand(new CancelCheckCommand());
                    // A failed cancel is only logged; the refreshed state that follows decides
                    // what happens next.
                    if (cancelCheckResponse == null || cancelCheckResponse.getErrorType() != PayonlineErrorType.OK) {
                        logger.error("Error in cancelCheckResponse " + (cancelCheckResponse != null ? cancelCheckResponse.getErrorType().toLogString() : ", result is null"));
                    }
                }

                //refresh state
                stateShortResponse = refreshState();
            }

            // This mode is handled by closing the shift through a non-printed Z-report, then
            // waiting 3 s before asking for the state again.
            if (stateShortResponse.getMode() == PayonlineModeType.MODE_3) {
                logger.debug("Try close shift...");
                printZReport(false);
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                }
                //refresh state
                stateShortResponse = refreshState();
            }

            // A shift is opened only for this mode. Any other mode falls through, and the caller
            // then goes on to open the check.
            if (stateShortResponse.getMode() == PayonlineModeType.MODE_4) {
                //need open shift
                openShift();
            }
        } else {
            logger.error("Error in stateShortResponse " + (stateResp != null ? stateResp.getErrorType().toLogString() : ", result is null"));
            throw new FRException(stateResp != null ? stateResp.getErrorType().toLogString() : "Unknown error");
        }
    }

    /**
     * The state again after a recovery step; a null or non-OK reply aborts the operation as the
     * first query does.
     */
    private GetStateShortResponse refreshState() throws FRException {
        IFRResponse resp = printerClient.sendCommand(new GetStateShortCommand());
        // instanceof also rejects null, so one check covers both a missing reply and a refused
        // reply.
        if (!(resp instanceof GetStateShortResponse)) {
            logger.error("Error in stateShortResponse " + (resp != null ? resp.getErrorType().toLogString() : ", result is null"));
            throw new FRException(resp != null ? resp.getErrorType().toLogString() : "Unknown error");
        }
        return (GetStateShortResponse) resp;
    }

    /**
     * Returns true after waiting waitTime milliseconds when the printer accepts the command, and
     * false without waiting otherwise. A null or non-positive waitTime skips the wait, and an
     * interruption just ends the wait early.
     */
    private boolean continuePrinting(Long waitTime) throws FRException {
        logger.debug("Try to continue print");
        IFRResponse continuePrintResponse = printerClient.sendCommand(new ContinuePrintCommand());
        if (continuePrintResponse != null && continuePrintResponse.getErrorType() == PayonlineErrorType.OK) {
            logger.error("ContinuePrintResponse is ok");

            try {
                if(waitTime != null && waitTime > 0) {
                    Thread.sleep(waitTime);
                }
            } catch (InterruptedException e) {
            }

            return true;
        } else {
            logger.error("Error in continuePrintResponse " + (continuePrintResponse != null ? continuePrintResponse.getErrorType().toLogString() : ", result is null"));
            return false;
        }
    }

    /**
     * Takes everything after the six-character marker and parses it as a long. For example, "code
     * EAN13= 123" gives " 123", which is trimmed to 123. A non-numeric tail, and any exception
     * from sending, is logged and the barcode is skipped without failing the caller.
     */
    private void printEAN13BarCode(String str) {
        String barCode = str.substring(str.indexOf("EAN13=")+6);
        // substring never returns null, so only the length test matters; a marker at the end of
        // the line prints nothing.
        if(barCode != null && barCode.trim().length() > 0) {
            Long code = null;
            try {
                code = new Long(barCode.trim());
                IFRResponse printBarCodeEAN13Response = printerClient.sendCommand(new PrintBarCodeEAN13Command(code));
                logger.debug("Print barCode EAN13: " + barCode + ", result " + (printBarCodeEAN13Response != null ? printBarCodeEAN13Response.getErrorType() : null));
            } catch (Exception e) {
                logger.error(e.getMessage());
                logger.error("Wrong code, ignore!");
            }
        }
    }

    /**
     * Printing is disabled before the shift is opened. A refused open is only logged, not thrown,
     * and the 1.5 s pause runs either way, so the caller finds out only from its next command.
     */
    private void openShift() throws FRException {
        disableTicketPrinting();

        logger.debug("Try to open new shift...");
        IFRResponse openShiftResp = printerClient.sendCommand(new OpenShiftCommand());
        if(openShiftResp != null && openShiftResp.getErrorType() == PayonlineErrorType.OK)
        {
            logger.debug("Opened");
        } else {
            logger.error("Error in opening shift " + (openShiftResp != null ? openShiftResp.getErrorType().toLogString() : ", result is null"));
        }

        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
        }

    }

    private void sendCheckToClient(String address) throws FRException {
        if(address != null && address.trim().length() > 0) {
            logger.debug("Try to send client address to OFD...");
            /*{CLIENT ADDRESS}*/
            IFRResponse resp = printerClient.sendCommand(new SendCustomTLVCommand(1008, address.getBytes()));
            // A failed send is logged and the check still closes without the contact.
            if (resp != null && resp.getErrorType() == PayonlineErrorType.OK) {
                logger.debug("send ok");
            } else {
                logger.error("Error in sending TLV " + (resp != null ? resp.getErrorType().toLogString() : ", result is null"));
            }
        }
    }

    /**
     * Stricter than the comment printing in printSaleCheck: a refused text line or paper cut
     * throws and stops the remaining lines. Barcode lines still only log their result.
     */
    @Override
    public boolean printInfoCheck(List<String> comments) throws FRException
    {
		//set operator comments
        try {
            printerClient.openTransaction();

            preparePrint();

            for (String str : comments) {
                if(str.contains("EAN13=")) {
                    printEAN13BarCode(str);
                } else {
                    IFRResponse resp = printerClient.sendCommand(new PrintStringCommand(str));
                    logger.debug("Print str: " + str + ", result " + (resp != null ? resp.getErrorType() : null));
                    if(resp == null || resp.getErrorType() != PayonlineErrorType.OK) {
                        throw new FRException(resp != null ? resp.getErrorType() : null);
                    }
                }
            }

            // The paper is cut only after every line has printed, and a failure here also throws.
            IFRResponse resp = printerClient.sendCommand(new CutPaperCommand(false));
            logger.debug("Cut paper result " + (resp != null ? resp.getErrorType() : null));
            if(resp == null || resp.getErrorType() != PayonlineErrorType.OK) {
                throw new FRException(resp != null ? resp.getErrorType() : null);
            }

            return true;
        }
        finally {
            printerClient.closeTransaction();
        }
	}

    /**
     * Never throws. Every failure becomes an FRState with an error code, and the flags start false
     * so an early return reports the register as not working.
     */
    @Override
    public FRState getState()
    {
        logger.debug("Get printer state...");

        FRState frState = new FRState();

        frState.setWork(false);
        frState.setPaper(false);
        frState.setNoBusy(false);

        try {
            printerClient.openTransaction();

            IFRResponse resp = printerClient.sendCommand(new GetStateShortCommand());

            if(resp == null) {
                logger.error("Error in stateShortResponse, result is null");
                // A missing reply is reported as -1, the same code used by the catch-all below,
                // though the two texts are spelled differently.
                frState.setErrorCode(-1);
                frState.setErrorText("connection proplems");
                return frState;
            } else if(resp.getErrorType() != PayonlineErrorType.OK) {
                logger.error("Error in stateShortResponse " + resp.getErrorType().toLogString());

                frState.setErrorCode(resp.getErrorType().getCode());
                frState.setErrorText(resp.getErrorType().getText());

                return frState;
            } else {
                // The cast relies on an OK reply being a GetStateShortResponse, the same
                // assumption preparePrint makes.
                GetStateShortResponse stateShortResponse = (GetStateShortResponse) resp;
                logger.debug("mode = " + stateShortResponse.getMode());
                logger.debug("subMode = " + stateShortResponse.getSubMode());

                //All OK
                frState.setWork(true);

                frState.setErrorCode(PayonlineErrorType.OK.getCode());
                frState.setMode(stateShortResponse.getMode().getCode());

                // Sub-mode 0 sets paper and not busy, and sub-mode 1 sets no paper and not busy.
                // Any other sub-mode sets paper and busy, so sub-mode 3 is reported as busy until
                // the continue-print below runs.
                if (stateShortResponse.getSubMode() == PayonlineSubModeType.SUB_MODE_0) {
                    frState.setPaper(true);
                    frState.setNoBusy(true);
                } else if (stateShortResponse.getSubMode() == PayonlineSubModeType.SUB_MODE_1) {
                    frState.setPaper(false);
                    frState.setNoBusy(true);
                } else {
                    frState.setPaper(true);
                    frState.setNoBusy(false);
                }



                IFRResponse infoExchangeResponse = printerClient.sendCommand(new GetInfoExchangeStateCommand());
                // The extra queries that follow are best effort: a failed or missing reply leaves
                // its field unset without changing the error code.
                if (infoExchangeResponse instanceof GetInfoExchangeStateResponse) {
                    GetInfoExchangeStateResponse getInfoExchangeStateResponse = (GetInfoExchangeStateResponse) infoExchangeResponse;
                    logger.debug("ErrorType : " + getInfoExchangeStateResponse.getErrorType());
                    logger.debug("InfoExchangeStatus : " + getInfoExchangeStateResponse.getInfoExchangeStatus());
                    logger.debug("ReadMessageState : " + getInfoExchangeStateResponse.getReadMessageState());
                    logger.debug("MessagesCount : " + getInfoExchangeStateResponse.getMessagesCount());
                    logger.debug("FirstDocumentInOrderNumber : " + getInfoExchangeStateResponse.getFirstDocumentInOrderNumber());
                    logger.debug("FirstDocumentInOrderDate : " + getInfoExchangeStateResponse.getFirstDocumentInOrderDate());

                    frState.setMessagesInOrderCount(getInfoExchangeStateResponse.getMessagesCount());
                }

                IFRResponse deviceTypeResponse = printerClient.sendCommand(new GetDeviceTypeCommand());
                if (deviceTypeResponse instanceof GetDeviceTypeResponse) {
                    logger.debug("DeviceName: " + ((GetDeviceTypeResponse) deviceTypeResponse).getDeviceName());
                    frState.setDeviceModel(((GetDeviceTypeResponse) deviceTypeResponse).getDeviceName());
                } else {
                    logger.error("GetDeviceTypeResponse error: " + (deviceTypeResponse != null ? deviceTypeResponse.getErrorType().toLogString() : "null"));
                }

                // The text of this fixed table cell is stored as the serial number.
                IFRResponse readTableResponse = printerClient.sendCommand(new ReadTableCommand((byte) 18, 1, (byte) 1));
                if (readTableResponse instanceof ReadTableResponse) {
                    logger.debug("SN: " +  ((ReadTableResponse) readTableResponse).getText());
                    frState.setSerialNumber(((ReadTableResponse) readTableResponse).getText());
                } else {
                    logger.error("ReadTableResponse error: " + (readTableResponse != null ? readTableResponse.getErrorType().toLogString() : "null"));
                }

                // getCurrentShiftParams throws on failure; it is caught here so the state already
                // gathered is still returned.
                try {
                    RequestCurrentShiftParamsResponse currentShiftParams = getCurrentShiftParams();
                    frState.setShiftState(currentShiftParams.getShiftState());
                    frState.setShiftNumber(currentShiftParams.getShiftNumber());
                    frState.setCheckNumber(currentShiftParams.getCheckNumber());
                } catch (FRException e) {
                    logger.error("Get CurrentShiftParams problem");
                }

                try {
                    // Reading the state also resumes printing in this sub-mode, so the method
                    // changes the register as well as reporting on it.
                    if (stateShortResponse.getSubMode() == PayonlineSubModeType.SUB_MODE_3) {
                        continuePrinting(3500L);
                    }
                } catch (Exception e) {
                    logger.debug(e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);

            frState.setErrorCode(-1);
            frState.setErrorText("connection problems");

            return frState;
        }
        finally {
            printerClient.closeTransaction();
        }
        return frState;
	}

	/**
	 * Turns each character into one byte of a four-byte buffer, padding the rest with zeros. For
	 * example, "12" gives {1,2,0,0}. A non-digit throws NumberFormatException, and more than four
	 * characters throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] parseTaxStr(String tax) {
		byte[] buf = new byte[] {0x0, 0x0, 0x0, 0x0};

		if (tax != null && tax.trim().length()>0) {
			tax = tax.trim();
			char[] charArr = tax.toCharArray();

			for(int i = 0; i<charArr.length; i++) {
				buf[i] = Byte.parseByte(Character.toString(charArr[i]));
			}
		}

		return buf;
	}

	@Override
	public String getPort() {
		return port;
	}

	/**
	 * Sends the start command, then three TLV tags, then the form command; the tags must go
	 * between start and form. Only the start and form replies can abort the operation, while a
	 * failed tag is just logged.
	 */
	@Override
	public FRCorrectionCheckInfo createCorrectionCheck(Integer summ[], byte tax, CorrectionSignType correctionSignType, CorrectionType correctionType, String correctionDescription, String correctionDocNumber, Date correctionDocDate) throws FRException
    {
        logger.debug("Try createCorrectionCheck tax=" + tax);
        try {
            printerClient.openTransaction();

            IFRResponse startCorrection = printerClient.sendCommand(new StartCorrectionCheckCommand());
            if (startCorrection == null || startCorrection.getErrorType() != PayonlineErrorType.OK) {
                throw new FRException(startCorrection != null ? startCorrection.getErrorType() : null);
            }

            //correction info
            if (correctionDescription == null) {
                correctionDescription = "none";
            }
            if (correctionDocNumber == null) {
                correctionDocNumber = "0";
            }
            if (correctionDocDate == null) {
                correctionDocDate = new Date();
            }

            //1177 - correction description
            logger.debug("Send 1177 - correction description: " + correctionDescription);
            // getBytes with a named charset can throw UnsupportedEncodingException, which the
            // generic catch below wraps into FRException.
            IFRResponse resp = printerClient.sendCommand(new SendCustomTLVCommand(1177, correctionDescription.getBytes("cp866")));
            if (resp != null && resp.getErrorType() == PayonlineErrorType.OK) {
                logger.debug("send ok");
            } else {
                logger.error("Error in sending TLV " + (resp != null ? resp.getErrorType().toLogString() : ", result is null"));
            }

            //1178 - correction doc date
            logger.debug("Send 1178 - correction doc date: " + correctionDocDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(correctionDocDate);
            // Keeps the calendar day in the default time zone and fixes the time to 03:00:00.000,
            // so any time on the same day gives the same value.
            calendar.set(Calendar.HOUR_OF_DAY, 3);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Converted to seconds since the epoch. Only the first four bytes of the buffer built
            // by Utils are sent as the tag value.
            byte buf[] = Utils.getSummLittleEndianBytes(calendar.getTimeInMillis()/1000);
            resp = printerClient.sendCommand(new SendCustomTLVCommand(1178, new byte[]{buf[0], buf[1], buf[2], buf[3]}));
            if (resp != null && resp.getErrorType() == PayonlineErrorType.OK) {
                logger.debug("send ok");
            } else {
                logger.error("Error in sending TLV " + (resp != null ? resp.getErrorType().toLogString() : ", result is null"));
            }

            //1179 - correction doc number
            logger.debug("Send 1179 - correction doc number: " + correctionDocNumber);
            resp = printerClient.sendCommand(new SendCustomTLVCommand(1179, correctionDocNumber.getBytes("cp866")));
            if (resp != null && resp.getErrorType() == PayonlineErrorType.OK) {
                logger.debug("send ok");
            } else {
                logger.error("Error in sending TLV " + (resp != null ? resp.getErrorType().toLogString() : ", result is null"));
            }

            // The summ array, tax, sign and correction type go to the register unchanged; the
            // check number, FD number and fiscal sign are read back from the typed reply.
            IFRResponse formCorrectionCheck2resp = printerClient.sendCommand(new FormCorrectionCheck2Command(summ, tax, correctionSignType, correctionType));
            if (formCorrectionCheck2resp == null || formCorrectionCheck2resp.getErrorType() != PayonlineErrorType.OK) {
                throw new FRException(formCorrectionCheck2resp != null ? formCorrectionCheck2resp.getErrorType() : null);
            } else {
                FRCorrectionCheckInfo respObj = new FRCorrectionCheckInfo();
                respObj.setCheckNumber(((FormCorrectionCheck2Response) formCorrectionCheck2resp).getCheckNumber());
                respObj.setFdNumber(((FormCorrectionCheck2Response) formCorrectionCheck2resp).getFdNumber());
                respObj.setFiscalSign(((FormCorrectionCheck2Response) formCorrectionCheck2resp).getFiscalSign());
                return respObj;
            }
        }
        catch (FRException e) {
            throw e;
        }
        catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new FRException(e.getMessage());
        }
        finally {
            printerClient.closeTransaction();
        }
    }

	/**
	 * The reply is cast to the response type once its error type is OK. A null or non-OK reply
	 * throws.
	 */
	private RequestFNStatusResponse getFNStatus() throws FRException {
        logger.debug("RequestFNStatusCommand...");
        IFRResponse resp = printerClient.sendCommand(new RequestFNStatusCommand());
        if (resp == null || resp.getErrorType() != PayonlineErrorType.OK) {
            throw new FRException(resp != null ? resp.getErrorType() : null);
        }

        RequestFNStatusResponse fnStatusResponse = (RequestFNStatusResponse) resp;
        logger.debug("DateTime: " + fnStatusResponse.getDateTime());
        logger.debug("FN number: " + fnStatusResponse.getFnNumber());
        logger.debug("Last FD number: " + fnStatusResponse.getLastFDNumber());

        return fnStatusResponse;
    }

    /**
     * Same pattern as getFNStatus: a null or non-OK reply throws, and an OK reply is cast to the
     * shift-parameters type. printSaleCheck lets the exception propagate, while getState catches
     * it.
     */
    private RequestCurrentShiftParamsResponse getCurrentShiftParams() throws FRException {
        logger.debug("RequestCurrentShiftParamsCommand...");
        IFRResponse resp = printerClient.sendCommand(new RequestCurrentShiftParamsCommand());
        if (resp == null || resp.getErrorType() != PayonlineErrorType.OK) {
            throw new FRException(resp != null ? resp.getErrorType() : null);
        }

        RequestCurrentShiftParamsResponse currentShiftParamsResponse = (RequestCurrentShiftParamsResponse) resp;
        logger.debug("ShiftState: " + currentShiftParamsResponse.getShiftState());
        logger.debug("Shift number: " + currentShiftParamsResponse.getShiftNumber());
        logger.debug("Check number: " + currentShiftParamsResponse.getCheckNumber());

        return currentShiftParamsResponse;
    }
}
