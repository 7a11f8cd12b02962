package fr;

import fr.dalvilor.types.CorrectionSignType;
import fr.dalvilor.types.CorrectionType;

import java.util.Date;
import java.util.List;

/**
 * Every operation except stopManager and getPort reports failure by throwing FRException.
 */
public interface IFRManager {
	public FRState getState() throws FRException;
	public FRPrintCheckInfo printSaleCheck(List<FRCheckPosition> fiscalPositions, List<String> hFiscal, List<String> fFiscal, Long amount, 
			long[] taxesList, byte docType, String cashierName, Integer cashierINN, boolean printHeadersFooters) throws FRException;
	public boolean printInfoCheck(List<String> printLines) throws FRException;
	public boolean printZReport(boolean needPrint) throws FRException;
	public boolean printXReport() throws FRException;
	/**
	 * Returns the check number, fdNumber and fiscalSign of the new correction check.
	 */
	public FRCorrectionCheckInfo createCorrectionCheck(Integer[] payments, byte docType, CorrectionSignType correctionSignType, CorrectionType correctionType, String doc,
			String docNumber, Date docDate) throws FRException;
	public void stopManager();
	public String getPort();
}
