/*
 * Runs an external pilot program for each terminal command and turns the files it writes into a
 * POSTerminalOperationResult. Each public method calls executeOperation with a command type and a
 * timeout. executeOperation deletes old result files, starts the program in the configured folder
 * and drains its output. It then polls for result file "e" and reads receipt file "p", both as
 * KOI8-R. It is synchronized, so one instance never runs two commands over the same files at once.
 */
package pos.sber;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.apache.log4j.Logger;

import pos.IPOSTerminalManager;
import pos.POSTerminalException;
import pos.POSTerminalOperationResult;
import pos.sber.types.SberPosCommandType;

import shell.utils.Utils;

public class SberPosTerminalManager implements IPOSTerminalManager {

	private static Logger logger = Logger.getLogger(SberPosTerminalManager.class);

	private static final String FILE_NAME_PROGRAM_LIN = "./sb_pilot";

	private static final String FILE_NAME_PROGRAM_WIN = "./sb_pilot";

	/** файл с результатом операции */
	private static final String FILE_NAME_RESULT = "e";

	/** файл с чеком */
	private static final String FILE_NAME_CHECK = "p";

	/** 15 сек ожидание результата */
	private static final long TIME_OUT = 15000L;

	/** путь где лежит exe-файл */
	private String path;

	/**
	 * A null folder becomes empty, and a non-empty one gets a trailing slash, so "/opt/pos" plus
	 * "e" gives "/opt/pos/e".
	 */
	public SberPosTerminalManager(String folderPath) {
		this.path = folderPath != null ? folderPath : "";
		if (!this.path.isEmpty() && !this.path.endsWith("/")) {
			this.path += "/";
		}
	}

	/** очистить фалы с результатом */
	private void clearResponseFiles() {
		logger.debug("Try clear response files");
		// Failures are only logged, so cleanup never stops the operation that follows.
		try {
			File file = new File(path + FILE_NAME_RESULT);
			if (file.exists()) {
				logger.debug("delete e file");
				file.delete();
			}
			file = new File(path + FILE_NAME_CHECK);
			if (file.exists()) {
				logger.debug("delete p file");
				file.delete();
			}
		}
		catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Either returns a parsed result or throws, never null. The cleanup first keeps the polling
	 * from reading an earlier run's files.
	 */
	private synchronized SberPosOperationResult executeOperation(SberPosCommandType cmd, Long timeOut, Object... params)
			throws POSTerminalException {

		// перед каждой операцией очищаем
		this.clearResponseFiles();
		SberPosOperationResult result = new SberPosOperationResult();

		String program = System.getProperty("os.name").startsWith("Windows") ? FILE_NAME_PROGRAM_WIN
				:FILE_NAME_PROGRAM_LIN;
				// The array holds the program, the command code, then each parameter's toString,
				// so payment of 500 gives [program, payment code, "500", "0", "0"]. A null
				// parameter throws NullPointerException here, outside the try, unwrapped.
				final String[] execParams = new String[params.length + 2];

				execParams[0] = program;
				execParams[1] = cmd.getCode().toString();
				for (int i = 0; i < params.length; i++) {
					execParams[i + 2] = params[i].toString();
				}

				if (timeOut == null)
					timeOut = TIME_OUT;

				logger.debug("Try exec cmd: " + Arrays.toString(execParams) + ", timeOut: " + timeOut);

				InputStream in = null;
				BufferedReader bufferedReader = null;

				try {
					final Process process = Runtime.getRuntime().exec(execParams, null, new File(this.path));
					in = process.getInputStream();
					bufferedReader = new BufferedReader(new InputStreamReader(in));

					String line, processOutput = "";

					// Reading blocks until the program closes its output, so the timeout below
					// starts only after that. Lines are joined without separators and only logged.
					while ((line = bufferedReader.readLine()) != null) {
						processOutput += line;
					}

					// проверяем пустое или нет
					if (!(processOutput != null && processOutput.trim().length() > 0)) {
						logger.debug("empty proc result");
					} else {
						logger.debug("processOutput: \n" + processOutput);
					}

					long start = System.currentTimeMillis();
					String resp = null;

					logger.debug("Wait result...");

					// Rereads the result file every 50 ms until text arrives or the timeout
					// passes, which is about 300 tries for the 15000 ms default.
					do {
						resp = Utils.readTextFromFile(this.path + FILE_NAME_RESULT, "KOI8_R");
						if (resp == null)
							Thread.sleep(50);
					} while (resp == null && (System.currentTimeMillis() - start) < timeOut);

					if (resp != null) {
						result.setResultParamsAsString(resp);
						result.setCheck(Utils.readTextFromFile(this.path + FILE_NAME_CHECK, "KOI8_R"));
						logger.debug("Result map: \n" + result.getResultParams());
						return result;
					}

					logger.debug("operation timeOut");

					// On timeout, a still-running program is stopped before the exception is
					// thrown.
					if (process != null && process.isAlive()) {
						logger.debug("kill process");
						process.destroy();
					}

					throw new POSTerminalException("Operation time out (" + timeOut + ")");

				}
				catch (POSTerminalException e) {
					throw e;
				}
				catch (Exception e) {
					logger.error(e.getMessage(), e);
					throw new POSTerminalException(e);
				}
				finally {
					Utils.safeCloseStream(in);
					Utils.safeCloseStream(bufferedReader);
				}
	}

	@Override
	public boolean checkConnection() throws POSTerminalException {
		logger.debug("checkDeviceConnection");

		// Success means the result field starts with "0". A failed command gives false, while
		// process or timeout errors throw.
		SberPosOperationResult result = executeOperation(SberPosCommandType.CHECK_PINPAD_READY_STATE, null);
		if (result != null && result.isSuccess()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public POSTerminalOperationResult payment(Long summ) throws POSTerminalException {
		logger.debug("payment operation");
		// Uses a 40-second timeout and passes the sum followed by two zero parameters.
		SberPosOperationResult result = executeOperation(SberPosCommandType.PAYMENT, 40000L, summ, 0, 0);
		return this.convertResult(result);
	}

	@Override
	public POSTerminalOperationResult checkResults() throws POSTerminalException {
		logger.debug("checkResults ");
		SberPosOperationResult result = executeOperation(SberPosCommandType.CHECK_RESULTS, null);
		return this.convertResult(result);
	}

	/**
	 * Fields missing from the result file come through as null, and success is false when the
	 * result field is missing.
	 */
	private POSTerminalOperationResult convertResult(SberPosOperationResult result) {
		POSTerminalOperationResult resp = new POSTerminalOperationResult();
		resp.setSuccess(result.isSuccess());
		resp.setResultCode(result.getResult());
		resp.setCheck(result.getCheck());

		resp.setAuthCode(result.getAuthCode());
		resp.setDateTime(result.getDateTime());
		resp.setRrn(result.getOpRRN());
		resp.setTransactionNumber(result.getOpNumber());

		resp.setCardType(result.getCardType());
		return resp;
	}
}
