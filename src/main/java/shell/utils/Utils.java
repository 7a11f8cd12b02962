package shell.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

/**
 * Полезные методы
 */
public class Utils {
	private static Logger logger = Logger.getLogger(Utils.class);

	/**
	 * Признак конца выходного запроса к клиенту
	 */
	public static String END_BYTE = "\0";

	/**
	 * Форматы дат
	 */
	public static DateFormat DATE_TIME_FMT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	/**
	 * These shared static SimpleDateFormat instances are not thread-safe. Concurrent use needs
	 * external synchronisation or separate instances.
	 */
	public static DateFormat DATE_FMT = new SimpleDateFormat("dd-MM-yyyy");
	public static DateFormat TIME_FMT = new SimpleDateFormat("HH:mm:ss");
	public static DateFormat SHORT_TIME_FMT = new SimpleDateFormat("HH:mm");
	public static DateFormat DATE_CDR_FMT = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * The output is 8 date digits, a literal 'T', then 6 time digits, 15 characters in all.
	 */
	public static SimpleDateFormat frQRDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");

	/**
	 * Закрытие сокетов
	 *
	 * @param socket  сокет
	 */
	public static void safeCloseSocket(Socket socket) {
		// Null is ignored, and close errors are only logged, so these helpers can be used in
		// finally blocks without masking an earlier exception.
		try {
			if(socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * Закрытие серверных сокетов
	 *
	 * @param socket  серверный сокет
	 */
	public static void safeCloseServerSocket(ServerSocket socket) {
		try {
			if(socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * Закрытие потоков
	 *
	 * @param stream  поток
	 */
	public static void safeCloseStream(Closeable stream) {
		try {
			if(stream != null) {
				stream.close();
			}
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * Отправка сообщения на вывод
	 *
	 * @param os  поток вывода
	 * @param str  отсылаемый текст
	 */
	public static void sendToOutputStream(OutputStream os, String str) {
		try {
			if (str != null) {
				// The string is written as UTF-8, with nothing appended and no flush. A terminator
				// such as END_BYTE must already be in str. A null str writes nothing, and
				// IOException is only logged at debug, so the caller cannot see a failed send.
				os.write(str.getBytes("utf-8"));
				
				logger.debug("Sending message to socket: " + str);
			}
		} catch (IOException e) {
			logger.debug(e.getMessage(), e);
		}
	}
	
	/**
	 * Чтение текста из файла
	 * 
	 * @param fileName			имя файла
	 * @return					считанный текст
	 */
	public static String readTextFromFile(String fileName) {
		return readTextFromFile(fileName, null);
	}

	/**
	 * Чтение текста из файла
	 * 
	 * @param fileName			имя файла
	 * @param encoding			кодировка
	 * @return					считанный текст
	 */
	public static String readTextFromFile(String fileName, String encoding) {
		String str = "";
		
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(fileName);
			// The buffer is sized from available() and filled with a single read. On any error the
			// method returns "" and logs at debug, so a failure looks like an empty file.
			byte[] buf = new byte[fis.available()];
			fis.read(buf);
			// A null encoding means UTF-8.
			str = new String(buf, encoding != null ? encoding : "utf-8");
		} catch (Exception e) {
			logger.debug(e.getMessage());
		} finally {
			safeCloseStream(fis);
		}
		
		return str;
	}
	
	/**
	 * Удаление файла
	 * 
	 * @param fileName		имя файла
	 * @return				признак успешного выполнения
	 */
	public static boolean deleteFile(String fileName) {
		try {
			logger.debug("Delete file: " + fileName);
			File file = new File(fileName);
			// Returns false both when the file is missing or cannot be deleted and when an
			// exception occurs.
			return file.delete();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Обновление текстового файла. Текст дописывается в конец файла.
	 * 
	 * @param fileName				имя файла
	 * @param str					новый текст
	 * @param isRemoveOldText		флаг - удаление старого текста
	 * @return						null при успехе, иначе текст ошибки
	 */
	public static String updateFile(String fileName, 
			String str, boolean isRemoveOldText) {			
		FileOutputStream fos = null;
		try {
			// Deleting first and then opening in append mode gives overwrite semantics. The delete
			// result is not checked.
			if(isRemoveOldText) {
				File file = new File(fileName);
				if(file.exists()) {
					file.delete();
				}
			}

			// Returns null on success, otherwise the exception message. The stream is closed in
			// every case.
			fos = new FileOutputStream(fileName, true);
			fos.write(str.getBytes("utf-8"));		

			return null;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			
			return e.getMessage();
		} finally {
			safeCloseStream(fos);
		}
	}

}
