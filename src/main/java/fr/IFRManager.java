/*
 * Contract for a manager that queries state, prints sale, info and report checks, creates
 * correction checks and stops. Failures surface as FRException. Print methods report success as a
 * boolean or return an info object.
 */
package fr;

import fr.dalvilor.types.CorrectionSignType;
import fr.dalvilor.types.CorrectionType;

import java.util.Date;
import java.util.List;

public interface IFRManager {
	public FRState getState() throws FRException;
	/**
	 * summ is a boxed Long, tax a primitive array and nalogMode a raw byte, while paymentType is a
	 * nullable Integer.
	 */
	public FRPrintCheckInfo printSaleCheck(List<FRCheckPosition> positions, List<String> comments, List<String> footerComments, Long summ, 
			long[] tax, byte nalogMode, String clientContacts, Integer paymentType, boolean isPrint) throws FRException;
	public boolean printInfoCheck(List<String> printLines) throws FRException;
	public boolean printZReport(boolean needPrint) throws FRException;
	public boolean printXReport() throws FRException;
	/**
	 * summ is an array of boxed Integers and tax is a single byte, unlike the long array used by
	 * printSaleCheck.
	 */
	public FRCorrectionCheckInfo createCorrectionCheck(Integer[] summ, byte tax, CorrectionSignType correctionSignType, CorrectionType correctionType, String correctionDescription,
			String correctionDocNumber, Date correctionDocDate) throws FRException;
	/**
	 * Declares no checked exception, unlike most of the other operations.
	 */
	public void stopManager();
	public String getPort();
}
