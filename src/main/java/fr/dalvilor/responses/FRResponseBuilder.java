/*
 * Turns a raw reply frame from the device into a response object. The command code comes from byte
 * 2, or from bytes 2 and 3 when byte 2 is 0xFF, and the error byte follows it. Only an OK error
 * leads to a command-specific subclass filled from fixed byte offsets. Any other error, and any
 * command with no case, yields a plain BaseFRResponse. A command code that getTypeByCode maps to
 * null, or a frame with no payload, is logged and gives null, so callers must check for it;
 * nothing is kept between calls.
 */
package fr.dalvilor.responses;

import fr.dalvilor.types.PayonlineCommandType;
import fr.dalvilor.types.PayonlineErrorType;
import fr.dalvilor.types.PayonlineModeType;
import fr.dalvilor.types.PayonlineSubModeType;
import fr.beldelix.Utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class FRResponseBuilder {

	private static Logger logger = Logger.getLogger(FRResponseBuilder.class);

	/**
	 * data[2] is read before any length check, so data needs at least three bytes, or four when
	 * data[2] is 0xFF; the dataLength check below then covers the error byte and data[4].
	 */
	public static IFRResponse buildResponse(byte[] data) {
		PayonlineCommandType commandType;
		
		byte cmdByte1 = data[2];
		byte cmdByte2 = 0x00;
		int errorIdx = 3;

		// -1 is 0xFF as a signed byte and marks a two-byte command: the second code byte comes
		// from data[3] and the error byte moves from index 3 to 4.
		if (cmdByte1 == -1) {
			cmdByte2 = data[3];
			errorIdx = 4;
		}
		commandType = PayonlineCommandType.getTypeByCode(cmdByte1, cmdByte2);
		// Payload size is the total length minus four fixed bytes, minus one more when a positive
		// second code byte was read. A 6-byte frame with a one-byte command gives 6-4 = 2; with
		// data[2] = 0xFF and data[3] = 0x01 it gives 6-4-1 = 1; a second byte that is negative as
		// a signed byte subtracts nothing.
		int dataLength = data.length - 1 - 1 - 1 - 1 - (cmdByte2 > 0 ? 1 : 0);

		if (commandType == null || dataLength <= 0) {
			logger.error("wrong command response, cmd = " + (commandType == null ? "null" : commandType) + ", dataLength = " + dataLength);
			return null;
		}
		PayonlineErrorType errorType = PayonlineErrorType.getTypeByCode(data[errorIdx]);
		// This plain object is what a non-OK error returns, carrying only the command and error
		// type; the switch replaces it only on OK.
		IFRResponse response = new BaseFRResponse(commandType, errorType);

		if (errorType == PayonlineErrorType.OK) {
			switch (commandType) {
			case GetStateShort:
				GetStateShortResponse getStateShortResp = new GetStateShortResponse(errorType);
				// The operator byte is always read, but the remaining state only when the frame is
				// longer than five bytes, and then the frame must reach index 14.
				getStateShortResp.setOperatorNumber(data[4]);

				if (data.length > 5) {
					getStateShortResp.getFlags()[0] = data[5];
					getStateShortResp.getFlags()[1] = data[6];
					getStateShortResp.setMode(PayonlineModeType.getTypeByCode(data[7]));
					getStateShortResp.setSubMode(PayonlineSubModeType.getTypeByCode(data[8]));
					// The operation count arrives as two separate bytes, low at 9 and high at 14,
					// and each is stored as given, not combined.
					getStateShortResp.setOperationsCountInCheckLow(data[9]);
					getStateShortResp.setVoltageRezervBattary(data[10]);
					getStateShortResp.setVoltageSupply(data[11]);
					getStateShortResp.setErrorCodeFP(data[12]);
					getStateShortResp.setErrorCodeEKLZ(data[13]);
					getStateShortResp.setOperationsCountInCheckHi(data[14]);
				}
				response = getStateShortResp;
				break;
			case GetStateLong:
				GetStateLongResponse getStateLongResponse = new GetStateLongResponse(errorType);
				getStateLongResponse.setOperatorNumber(data[4]);
				
				if (data.length > 5) {
					// Two bytes decoded with the platform default charset.
					getStateLongResponse.setSoftVersion(new String(new byte[] { data[5], data[6] }));
                	// parseSummByteArray is always given five bytes here and
                	// parseDateTimeByteArray six, so narrower fields are zero-padded; two-byte
                	// values are cast to int.
                	getStateLongResponse.setSoftBuild((int) Utils.parseSummByteArray(new byte[] {data[7], data[8], 0, 0, 0}));
                	getStateLongResponse.setSoftBuildDate(Utils.parseDateTimeByteArray(new byte[] {data[9], data[10], data[11], 0, 0, 0}));
                	getStateLongResponse.setNumberInZal(data[12]);
                	getStateLongResponse.setCurrentDocNumber((int) Utils.parseSummByteArray(new byte[] {data[13], data[14], 0, 0, 0}));
                	getStateLongResponse.getFlags()[0] = data[15];
                	getStateLongResponse.getFlags()[1] = data[16];
                	getStateLongResponse.setMode(PayonlineModeType.getTypeByCode(data[17]));
                	getStateLongResponse.setSubMode(PayonlineSubModeType.getTypeByCode(data[18]));
                	getStateLongResponse.setPort(data[19]);                	
                	getStateLongResponse.setFpSoftVersion(new String(new byte[] { data[20], data[21] }));
                	getStateLongResponse.setFpSoftBuild((int) Utils.parseSummByteArray(new byte[] {data[22], data[23], 0, 0, 0}));
                	getStateLongResponse.setFpSoftBuildDate(Utils.parseDateTimeByteArray(new byte[] {data[24], data[25], data[26], 0, 0, 0}));
                	// The one date here that uses all six bytes, 27 to 32.
                	getStateLongResponse.setDate(Utils.parseDateTimeByteArray(new byte[] {data[27], data[28], data[29], data[30], data[31], data[32]}));
                	getStateLongResponse.setFpFlagsLow(data[33]);
                	// Four bytes, zero-padded, kept as a long without a cast.
                	getStateLongResponse.setSerialNumber(Utils.parseSummByteArray(new byte[] {data[34], data[35], data[36], data[37], 0x00}));
                                   
                	getStateLongResponse.setLastClosedShiftNumber((int) Utils.parseSummByteArray(new byte[] {data[38], data[39], 0, 0, 0}));
                	getStateLongResponse.setFpFreeRecordsCount((int) Utils.parseSummByteArray(new byte[] {data[40], data[41], 0, 0, 0}));

                	// A signed byte widens with its sign, so 0xC8 becomes -56.
                	getStateLongResponse.setReregistrationsCount((int) data[42]);
                	getStateLongResponse.setFreeReregistrationsCount((int) data[43]);
                                                                           
                	// Kept as six raw bytes, not parsed.
                	getStateLongResponse.setInn(new byte[] {data[44], data[45], data[46], data[47], data[48], data[49]});
				}
				response = getStateLongResponse;
				break;
			case OpenCheck:
				OpenCheckResponse openCheckResponse = new OpenCheckResponse(errorType);
				openCheckResponse.setOperatorNumber(data[4]);
				response = openCheckResponse;
				break;
			case CancelCheck:
				CancelCheckResponse cancelCheckResponse = new CancelCheckResponse(errorType);
				cancelCheckResponse.setOperatorNumber(data[4]);
				response = cancelCheckResponse;
				break;
			// Both commands share this branch, so both yield a CloseCheckResponse.
			case CloseCheck:
			case CloseCheckExt:
				CloseCheckResponse closeCheckResponse = new CloseCheckResponse(errorType);
				closeCheckResponse.setOperatorNumber(data[4]);
				if (data.length > 5) {
					// The deposit uses all five bytes, 5 to 9, so it needs no padding.
					closeCheckResponse.setDeposite(Utils.parseSummByteArray(new byte[] {data[5], data[6], data[7], data[8], data[9]}));
				}
				response = closeCheckResponse;
				break;
			case CloseCheckExt2:
				// No operator byte is read here; the fields start at index 5.
				CloseCheckExt2Response closeCheckExt2Response = new CloseCheckExt2Response(errorType);
				if (data.length > 5) {
					closeCheckExt2Response.setDeposite(Utils.parseSummByteArray(new byte[] {data[5], data[6], data[7], data[8], data[9]}));
					// FD and FP numbers take four bytes each, padded to five; the response's date
					// is left unset.
					closeCheckExt2Response.setFdNumber(Utils.parseSummByteArray(new byte[] {data[10], data[11], data[12], data[13], 0}));
					closeCheckExt2Response.setFpNumber(Utils.parseSummByteArray(new byte[] {data[14], data[15], data[16], data[17], 0}));
				}
				response = closeCheckExt2Response;
				break;
			case ContinuePrint:
				ContinuePrintResponse continuePrintResponse = new ContinuePrintResponse(errorType);
				continuePrintResponse.setOperatorNumber(data[4]);
				response = continuePrintResponse;
				break;
			case SaleItem:
				SaleItemResponse saleItemResponse = new SaleItemResponse(errorType);
				saleItemResponse.setOperatorNumber(data[4]);
				response = saleItemResponse;
				break;
			case OpenShift:
				OpenShiftResponse openShiftResponse = new OpenShiftResponse(errorType);
				openShiftResponse.setOperatorNumber(data[4]);
				response = openShiftResponse;
				break;
			case PrintDailyReportWithoutCloseShift: {
				PrintDailyReportWhithoutCloseShiftResponse dailyReportWhithoutCloseShiftResponse =
						new PrintDailyReportWhithoutCloseShiftResponse(errorType);
				
				dailyReportWhithoutCloseShiftResponse.setOperatorNumber(data[4]);
				response = dailyReportWhithoutCloseShiftResponse;
				break;
			}
			case PrintDailyReportWithCloseShift:
				PrintDailyReportWhithCloseShiftResponse dailyReportWhithCloseShiftResponse =
						new PrintDailyReportWhithCloseShiftResponse(errorType);

				dailyReportWhithCloseShiftResponse.setOperatorNumber(data[4]);
				response = dailyReportWhithCloseShiftResponse;
				break;
			
			case PrintString:
				PrintStringResponse printStringResponse = new PrintStringResponse(errorType);
				printStringResponse.setOperatorNumber(data[4]);
				response = printStringResponse;
				break;
				
			case PrintBarCodeEan13:
				PrintBarCodeEAN13Response barCodeEAN13Response = new PrintBarCodeEAN13Response(errorType);
				barCodeEAN13Response.setOperatorNumber(data[4]);
				response = barCodeEAN13Response;
				break;

			case CutCheck:
				CutPaperResponse cutPaperResponse = new CutPaperResponse(errorType);
				cutPaperResponse.setOperatorNumber(data[4]);
				response = cutPaperResponse;
				break;
				
			case PrintDocHeader:
				PrintDocHeaderResponse printDocHeaderResponse = new PrintDocHeaderResponse(errorType);
				printDocHeaderResponse.setOperatorNumber(data[4]);
				
				if (data.length > 5) {
					// Two-byte document number, padded to five bytes and cast to int.
					printDocHeaderResponse.setDocNumber((int) Utils.parseSummByteArray(new byte[] {data[5], data[6], 0x00, 0x00, 0x00}));
				}				
				response = printDocHeaderResponse;
				break;	
				
			case WriteTable: 
				WriteTableResponse writeTableResponse = new WriteTableResponse(errorType);
				// No payload is read; the typed object only marks the command.
				response = writeTableResponse;
				break;
				
			case ReadTable:
				ReadTableResponse readTableResponse = new ReadTableResponse(errorType);
				List<Byte> bytesList = new ArrayList<>();
				
				// zero bytes are skipped, the last byte is not part of the text
				for (int i = 4; i < data.length - 1; i++) {
					if (data[i] != 0) {
						bytesList.add(data[i]);
					}					
				}
				// Unboxes the kept bytes for the String constructor; e.g. bytes 0x41 0x00 0x42
				// from index 4, before the final byte, give "AB".
				byte[] buf = new byte[bytesList.size()];
				for (int i = 0; i < buf.length; i++) {
					buf[i] = bytesList.get(i);
				}
				try {
					// If Cp1251 is unavailable the error is logged, the text stays unset and the
					// response is still returned.
					readTableResponse.setText(new String(buf, "Cp1251"));
				} catch (UnsupportedEncodingException e) {
					logger.error(e.getMessage(), e);
				}
				response = readTableResponse;
				break;
			case GetInfoExchangeState: {
				// OPER (b) – номер оператора 
				// ERRC (b) - код ошибки
				// далее: статус обмена (b), состояние чтения сообщения (b), количество сообщений (2b),
				// номер первого документа в очереди (4b), дата/время первого документа в очереди (5b)
				GetInfoExchangeStateResponse infoExchangeStateResponse = new GetInfoExchangeStateResponse(errorType);
				// Reads start at index 5, with no length check, so the frame must reach index 17.
				infoExchangeStateResponse.setInfoExchangeStatus(data[5]);
				infoExchangeStateResponse.setReadMessageState(data[6]);
				// Message count is two bytes and the document number four, each zero-padded to
				// five.
				infoExchangeStateResponse.setMessagesCount((int) Utils.parseSummByteArray(new byte[] {data[7], data[8], 0, 0, 0}));
				infoExchangeStateResponse.setFirstDocumentInOrderNumber((int) Utils.parseSummByteArray(new byte[] {data[9], data[10], data[11], data[12], 0}));
				// Bytes 13–15 are passed in reverse order (15, 14, 13), then 16 and 17, with a
				// zero in the last slot.
				infoExchangeStateResponse.setFirstDocumentInOrderDate(Utils.parseDateTimeByteArray(new byte[] {data[15], data[14], data[13], data[16],data[17], 0x00}));
				response = infoExchangeStateResponse;
				break;
			}
			case RequestFNStatus: {
				// ERCC - код ошибки;
				// CINLPH (b) – состояние живой фазы ФН
				// CUERD (b) - текущий документ эл. архива ФН
				// CD (b) - данные документа эл. архива ФН
				// CPERN (b) - состояние смены в эл. архиве ФН
				// CBF (b) - флаги предупреждения
				// DATA (5b) - дата/время документа эл. архива ФН, Формат YYYYMMDDhhmm
				// FN (16b) - Зав. №ФН, В кодировке (ASCII)
				// FDNUM (4b) - Номер последнего ФД
				RequestFNStatusResponse fnStatusResponse = new RequestFNStatusResponse(errorType);
				// Unguarded reads at fixed offsets; the frame must reach index 34.
				fnStatusResponse.setLivePhaseState(data[5]);
				fnStatusResponse.setCurrentDoc(data[6]);
				fnStatusResponse.setDocData(data[7]);
				fnStatusResponse.setShiftState(data[8]);
				fnStatusResponse.setAlarmFlags(data[9]);
				// Same layout as the exchange-state date: bytes 10–12 reversed, then 13 and 14,
				// then a zero.
				fnStatusResponse.setDateTime(Utils.parseDateTimeByteArray(new byte[] {data[12], data[11], data[10], data[13], data[14], 0x00}));
				// Sixteen bytes, 15 to 30 inclusive, decoded with the platform default charset;
				// the four bytes after them are the last FD number.
				fnStatusResponse.setFnNumber(new String(Arrays.copyOfRange(data, 15, 31)));
				fnStatusResponse.setLastFDNumber(Utils.parseSummByteArray(new byte[] {data[31], data[32], data[33], data[34], 0x00}));
				response = fnStatusResponse;
				break;
			}
			case RequestFiscalDocInTLV: {
				// errorCode (b) -код ошибки
				// DOCTYPE (2b) тип фискального документа 
				// LENGTH (2б) длина документа
				RequestFiscalDocInTLVResponse fiscalDocInTLVResponse = new RequestFiscalDocInTLVResponse(errorType);
				// Type and length are two bytes each, zero-padded to five.
				fiscalDocInTLVResponse.setDocType(Utils.parseSummByteArray(new byte[] {data[5], data[6], 0x00, 0x00, 0x00}));
				fiscalDocInTLVResponse.setLength(Utils.parseSummByteArray(new byte[] {data[7], data[8], 0x00, 0x00, 0x00}));
				response = fiscalDocInTLVResponse;
				break;
			}
			case ReadTLVOfFiscalDoc: {
				// errroCode (b) – код ошибки
				// TAG (2b) – номер тега
				// LENGTH (2b) – длина тега
				// DATA (LENGTHb) – данные тега
				ReadTLVOfFiscalDocResponse readFiscalDocInTLVResponse = new ReadTLVOfFiscalDocResponse(errorType);
				readFiscalDocInTLVResponse.setTag(Utils.parseSummByteArray(new byte[] {data[5], data[6], 0x00, 0x00, 0x00}));
				// The length at bytes 7–8 is not read; the data is everything from index 9 up to,
				// not including, the final byte, so a 14-byte frame gives indices 9–12, four
				// bytes, whatever the length field says.
				readFiscalDocInTLVResponse.setData(Arrays.copyOfRange(data, 9, data.length-1));
				response = readFiscalDocInTLVResponse;
				break;
					
			}
			case FindFDByNumber: {
				// errroCode (b) – код ошибки
				// erroCode=0x00 – документ найден
				// Если erroCode=0x00, то далее идут поля:
				// FDTYPE (b) – тип найденного ФД
				// ISOFDResp (b) - Признак ответа ОФД
				// FDTLVStruc (LENTGHb) – TLV-структура найденного ФД.
				FindFDByNumberResponse findFDByNumberResponse = new FindFDByNumberResponse(errorType);
				// Type and flag are read from 5 and 6 without a length check.
				findFDByNumberResponse.setType(data[5]);
				findFDByNumberResponse.setIsOFDResp(data[6]);
				// One char a byte (ISO-8859-1), so the binary structure survives; the final frame
				// byte is left out.
				findFDByNumberResponse.setTlvStruct(new String(Arrays.copyOfRange(data, 7, data.length - 1), StandardCharsets.ISO_8859_1));
				response = findFDByNumberResponse;
				break;

			}
			case SendCustomTLV: {
				// errorCode (b) – код ошибки
				SendCustomTLVResponse sendCustomTLVResponse = new SendCustomTLVResponse(errorType);
				// No payload fields; the typed object only marks the command.
				response = sendCustomTLVResponse;
				break;
			}
			case GetDeviceType: {
				GetDeviceTypeResponse deviceTypeResponse = new GetDeviceTypeResponse(errorType);
				// DEVTYPE (b) – тип устройства
				// DEVSUBTYPE (b) – подтип устройства
				// PROTOCOLVERSION (b) – версия протокола обмена
				// PROTOCOLSUBVERSION (b) – подверсия протокола обмена
				// MODEL (b) – модель устройства
				// LANG (b) – Код языка
				// DEVICENAME (nb) – название устройства в кодировке 1251
				if (data.length > 10) {
					// Frames of ten bytes or fewer leave every field at its default; here fields
					// start at data[4].
					deviceTypeResponse.setDeviceType(data[4]);
					deviceTypeResponse.setDeviceSubType(data[5]);
					deviceTypeResponse.setProtocolVersion(data[6]);
					deviceTypeResponse.setProtocolSubVersion(data[7]);
					deviceTypeResponse.setModel(data[8]);
					deviceTypeResponse.setLang(data[9]);
					try {
						// The name runs from index 10 up to, not including, the final byte: an
						// 11-byte frame gives an empty name, a 15-byte frame four characters. A
						// decode failure is logged and the name stays unset.
						deviceTypeResponse.setDeviceName(new String(Arrays.copyOfRange(data, 10, data.length-1), "Cp1251"));
					} catch (UnsupportedEncodingException e) {
						logger.error(e.getMessage(), e);
					}
				}
				response = deviceTypeResponse;
				break;
			}
			
			case FormCorrectionCheck2: {
				FormCorrectionCheck2Response correctionCheck2Response = new FormCorrectionCheck2Response(errorType);
				// OPER(b) – номер оператора
				// ERRC (b) – код ошибки
				// NUM (2b) – номер чека
				// FDNUM (4b) - номер ФД
				// FP (4b) - фискальный признак 
				if (data.length > 10) {
					// The guard only ensures more than ten bytes, but the reads go up to index 14;
					// the check number is two bytes, the FD number and sign four each.
					correctionCheck2Response.setCheckNumber(Utils.parseSummByteArray(new byte[] {data[5], data[6], 0x00, 0x00, 0x00}));
					correctionCheck2Response.setFdNumber(Utils.parseSummByteArray(new byte[] {data[7], data[8], data[9], data[10], 0x00}));
					correctionCheck2Response.setFiscalSign(Utils.parseSummByteArray(new byte[] {data[11], data[12], data[13], data[14], 0x00}));
				}
				
				response = correctionCheck2Response;
				break;
			}
			
			case StartCorrectionCheck: {
				// OPER(b) – номер оператора
				// ERRC (b) – код ошибки
				StartCorrectionCheckResponse startCorrectionCheckResponse = new StartCorrectionCheckResponse(errorType);
				// Only the typed object; no fields are read.
				response = startCorrectionCheckResponse;
				break;
			}
				
			case RequestCurentShiftParams: {
				//OPER(b) – номер оператора
				//ERRC (b) – код ошибки
				//CP (b) - состояние открытия/закрытия смены в ФН
				//NZS (2b) - номер смены
				//CH (2b) - значение текущей чек-ленты
				RequestCurrentShiftParamsResponse currentShiftParamsResponse = new RequestCurrentShiftParamsResponse(errorType);
				
				// Unguarded reads from 5 to 9: one state byte, then two two-byte numbers padded to
				// five.
				currentShiftParamsResponse.setShiftState(data[5]);
				currentShiftParamsResponse.setShiftNumber(Utils.parseSummByteArray(new byte[] {data[6], data[7], 0x00, 0x00, 0x00}));
				currentShiftParamsResponse.setCheckNumber(Utils.parseSummByteArray(new byte[] {data[8], data[9], 0x00, 0x00, 0x00}));				
				
				response = currentShiftParamsResponse;
				break;
			}
			
			case OperationV2: {
				//OPER(b) – номер оператора
				//ERRC (b) – код ошибки
				OperationV2Response operationV2Response = new OperationV2Response(errorType);				
				// Only the typed object; no fields are read.
				response = operationV2Response;
				break;
			}
				
			default:
				// Commands with no case get a fresh plain response, equal to the one built before
				// the switch.
				response = new BaseFRResponse(commandType, errorType);
				break;
			}
		}
		// Either the typed subclass for an OK, handled command or the plain BaseFRResponse.
		return response;
	}
}
