/*
 * Turns a raw device frame into a typed response object. The command code at index 2 picks the
 * response class, and the error code at index 3 is passed to every response built. Bytes from
 * index 4 fill the fields for that command, and the last byte is treated as the checksum. An
 * unknown code or a frame with no payload is logged and gives null; a command type with no case
 * gives null without logging.
 */
package fr.obnolor.responses;

import fr.obnolor.types.ObnolorCommandType;
import fr.obnolor.types.ObnolorErrorType;
import fr.obnolor.types.ObnolorModeType;
import fr.obnolor.types.ObnolorSubModeType;
import fr.beldelix.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Класс для создания правильного ответа
 * в зависимости от ответа устройства (принятого ответа)
 */
public class FRResponseBuilder
{
  private static Logger logger = Logger.getLogger(FRResponseBuilder.class);

  /**
   * data must hold at least three bytes, because index 2 is read before any length check. Callers
   * must handle a null result.
   */
  public static IFRResponse buildResponse(byte[] data)
  {
    byte command = data[2];
    ObnolorCommandType commandType = ObnolorCommandType.getTypeByCode(command);
    // A 5-byte frame gives dataLength 1. A 4-byte frame gives 0, which goes to the error branch.
    int dataLength = data.length - 1 - 1 - 1 - 1; // сам ответ без префикса, code (команды), error, crc
    // Passing this check means index 4 exists, which every case that reads the operator number
    // relies on.
    if (commandType != null && dataLength > 0)
    {
      ObnolorErrorType errorType = ObnolorErrorType.getTypeByCode(data[3]);
      IFRResponse response = null;
      switch (commandType)
      {
        case GetStateShort:
        {
          GetStateShortResponse getStateShortResp = new GetStateShortResponse(errorType);
          getStateShortResp.setOperatorNumber(data[4]);
          // A frame longer than 5 bytes is read through index 14, so it needs at least 15 bytes. A
          // 5-byte frame keeps only the operator number, and the other fields stay at their
          // defaults.
          if (data.length > 5)
          {
            getStateShortResp.getFlags()[0] = data[5];
            getStateShortResp.getFlags()[1] = data[6];
            getStateShortResp.setMode(ObnolorModeType.getTypeByCode(data[7]));
            getStateShortResp.setSubMode(ObnolorSubModeType.getTypeByCode(data[8]));
            // The operation count arrives split: its low byte is at index 9 and its high byte at
            // index 14, and each is stored separately.
            getStateShortResp.setOperationsCountInCheckLow(data[9]);
            getStateShortResp.setVoltageRezervBattary(data[10]);
            getStateShortResp.setVoltageSupply(data[11]);
            getStateShortResp.setErrorCodeFP(data[12]);
            getStateShortResp.setErrorCodeEKLZ(data[13]);
            getStateShortResp.setOperationsCountInCheckHi(data[14]);
          }
          response = getStateShortResp;
        }
          break;
        case CancelCheck:
        {
          CancelCheckResponse cancelCheckResponse = new CancelCheckResponse(errorType);
          cancelCheckResponse.setOperatorNumber(data[4]);
          response = cancelCheckResponse;
        }
          break;
        case CloseCheck:
        {
          CloseCheckResponse closeCheckResponse = new CloseCheckResponse(errorType);
          closeCheckResponse.setOperatorNumber(data[4]);
          // Needs indices 5 to 9, which are decoded by the same Utils routine that the
          // PrintDocHeader case uses.
          if (data.length > 5)
            closeCheckResponse.setDeposite(Utils.parseSummByteArray(new byte[]{data[5], data[6], data[7], data[8], data[9]}));
          response = closeCheckResponse;
        }
          break;
        case ContinuePrint:
          ContinuePrintResponse continuePrintResponse = new ContinuePrintResponse(errorType);
          continuePrintResponse.setOperatorNumber(data[4]);
          response = continuePrintResponse;
          break;
        case PrintString:
          PrintStringResponse printStringResponse = new PrintStringResponse(errorType);
          printStringResponse.setOperatorNumber(data[4]);
          response = printStringResponse;
          break;
        case PrintDocHeader:
          PrintDocHeaderResponse printDocHeaderResponse = new PrintDocHeaderResponse(errorType);
          printDocHeaderResponse.setOperatorNumber(data[4]);
          // Any frame longer than 5 bytes is read through index 6. Bytes 5 and 6 are the number,
          // low byte first.
          if (data.length > 5)
            printDocHeaderResponse.setDocNumber((int) Utils.parseSummByteArray(new byte[]{data[5], data[6], 0, 0, 0}));
          response = printDocHeaderResponse;
          break;
        case WriteTable:
          // No payload is read for a write, not even the operator number at index 4.
          WriteTableResponse writeTableResponse = new WriteTableResponse(errorType);
          response = writeTableResponse;
          break;
        case ReadTable:
          ReadTableResponse readTableResponse = new ReadTableResponse(errorType);
          List<Byte> bytesList = new ArrayList<Byte>();
          // Reads from index 4 up to the checksum byte and drops every zero byte wherever it
          // appears, not only trailing padding.
          for (int i = 4; i < data.length - 1; i++)
            if (data[i] != 0)
              bytesList.add(data[i]);
          // The array holds exactly the kept bytes; for example, payload bytes 5, 0, 7, 0 become
          // {5, 7}.
          byte[] buf = new byte[bytesList.size()];
          for (int i = 0; i < buf.length; i++)
            buf[i] = bytesList.get(i);
          try
          {
            // If Cp1251 is unavailable, the error is logged and the response is still returned,
            // with its text left null.
            readTableResponse.setText(new String(buf, "Cp1251"));
          } catch (UnsupportedEncodingException e)
          {
            logger.error(e.getMessage(), e);
          }
          response = readTableResponse;
          break;
        case CutPaper:
          CutPaperResponse cutPaperResponse = new CutPaperResponse(errorType);
          cutPaperResponse.setOperatorNumber(data[4]);
          response = cutPaperResponse;
          break;
        // Command types that have a code but no case here, such as GetDeviceType and GetStateLong,
        // end here and return null without a log entry.
        default:
          break;
      }
      return response;
    }
    else
    {
      // бросить ошибку в лог
      logger.error("wrong command response, cmd = " + ((commandType == null) ? "null" : commandType) + ", dataLength = " + dataLength);
      // Reached when the command code is unknown or the frame is 4 bytes long or shorter.
      return null;
    }
  }
}
