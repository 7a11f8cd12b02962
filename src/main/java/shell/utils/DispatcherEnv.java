/*
 * Holds the device and server settings as one shared instance that is created when the class loads
 * and is read through getInstance(). readSettings() opens a properties file, parses it into a
 * ResourceBundle and copies each known key into a field, using getProperty() for text and
 * getIntProperty() or inline parsing for numbers. Until readSettings() succeeds, the getters
 * return 0 for the two HTTP ports and null for every other field. A later call overwrites the
 * fields again from the new file.
 */
package shell.utils;

import java.io.FileInputStream;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Свойства приложения
 */
public class DispatcherEnv {
	private static Logger logger = Logger.getLogger(DispatcherEnv.class);
	
	/**
	 * Keys looked up in the settings file by readSettings(); these are the exact names expected on
	 * the left of each "key=value" line.
	 */
	private static final String FIELD_HTTP_PORT_1 = "http_port_1";
	private static final String FIELD_HTTP_PORT_2 = "http_port_2";
	private static final String FIELD_CALRORIO_PORT = "calrorio_port";
	private static final String FIELD_PRINTER_PORT_CITIZEN = "citizen_printer_port";
	private static final String FIELD_PRINTER_SPEED_CITIZEN = "citizen_printer_speed";
	private static final String FIELD_PRINTER_PORT_CUSTOM = "custom_printer_port";
	private static final String FIELD_PRINTER_SPEED_CUSTOM = "custom_printer_speed";
	private static final String FIELD_PRINTER_PORT_OBNOLOR = "obnolor_printer_port";
	private static final String FIELD_PRINTER_SPEED_OBNOLOR = "obnolor_printer_speed";
	private static final String FIELD_XDEVICE_PORT = "xdevice_port";
	private static final String FIELD_XDEVICE_MODBUS_PORT = "xdevice_modbus_port";
	private static final String FIELD_XDEVICE_MODBUS_SPEED = "xdevice_modbus_speed";
	private static final String FIELD_POS_TERMINAL_PORT = "pos_terminal_port";
	private static final String FIELD_POS_TERMINAL_TYPE = "pos_terminal_type";
	private static final String FIELD_POS_TERMINAL_CHECK_RESULTS = "pos_check_results";
	private static final String FIELD_FR_CLOSE_SHIFT_TIME = "fr_close_shift_time";
	private static final String FIELD_FR_PORT = "fr_port";
	private static final String FIELD_FR_SPEED = "fr_speed";
	private static final String FIELD_FR_TYPE = "fr_type";
	private static final String FIELD_FR_NALOG_MODE = "fr_nalog_mode";
	private static final String FIELD_DISPENSER_PORT = "dispenser_port";
	
	/**
	 * The int ports start at 0 and the Integer fields start at null, so a blank or bad numeric
	 * value leaves the previous value in place. After a successful read, a text setting whose key
	 * is absent becomes "", not null.
	 */
	private int httpPort1;
	private int httpPort2;
	private String calroRioPort;
	private String printerPortCitizen;
	private Integer printerSpeedCitizen;
	private String printerPortCustom;
	private Integer printerSpeedCustom;
	private String printerPortObnolor;
	private Integer printerSpeedObnolor;
	private String xdevicePort;
	private String xdeviceModbusPort;
	private Integer xdeviceModbusSpeed;
	private String posTerminalPort;
	private String posTerminalType;
	private String posTerminalCheckResults;
	private String frPort;
	private Integer frSpeed;
	private String frType;
	private String frCloseShiftTime;
	private Integer frNalogMode;
	private String frTcpIp;
	private Integer frTcpPort;
	private String dispenserPort;
	private String cfgPath;

	/**
	 * Created eagerly during class initialisation, so getInstance() needs no null check and always
	 * returns this one object.
	 */
	private static DispatcherEnv instance = new DispatcherEnv();

	public final static DispatcherEnv getInstance() {
		return instance;
	}

	/**
	 * Чтение настроечного файла
	 * @param cfgPath	путь к файлу настроек
	 */
	public void readSettings(String cfgPath) {
		logger.debug("Read settings: " + cfgPath);

		// The path is stored before the file is opened, so getCfgPath() reports it even when
		// reading the file fails.
		this.cfgPath = cfgPath;
		ResourceBundle config = null;

		// try-with-resources closes the stream as soon as the bundle is parsed; the bundle keeps
		// its own copy of the values.
		try (FileInputStream in = new FileInputStream(cfgPath)) {
			config = new PropertyResourceBundle(in);
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
		}

		// A missing or unreadable file ends the call here and changes no setting except cfgPath.
		if (config == null) {
			logger.debug("config not found...");
			return;
		}

		// getProperty() returns "" for an absent key, so the length check is what skips it. For
		// example, "8080" sets httpPort1 to 8080, while "80a" logs a NumberFormatException and
		// keeps the old value.
		String value = getProperty(config, FIELD_HTTP_PORT_1);
		if (value != null && value.trim().length() > 0) {
			try {
				httpPort1 = Integer.parseInt(value);
			} catch (Exception e) {
				logger.error(e);
			}
		}
		
		value = getProperty(config, FIELD_HTTP_PORT_2);
		if (value != null && value.trim().length() > 0) {
			try {
				httpPort2 = Integer.parseInt(value);
			} catch (Exception e) {
				logger.error(e);
			}
		}

		// Text settings are assigned directly, so a missing key gives "" here.
		calroRioPort = getProperty(config, FIELD_CALRORIO_PORT);

		printerPortCitizen = getProperty(config, FIELD_PRINTER_PORT_CITIZEN);
		printerPortCustom = getProperty(config, FIELD_PRINTER_PORT_CUSTOM);
		printerPortObnolor = getProperty(config, FIELD_PRINTER_PORT_OBNOLOR);

		value = getProperty(config, FIELD_PRINTER_SPEED_CITIZEN);
		if (value != null && value.trim().length() > 0) {
			try {
				printerSpeedCitizen = Integer.parseInt(value);
			} catch (Exception e) {
				logger.error(e);
			}
		}

		value = getProperty(config, FIELD_PRINTER_SPEED_CUSTOM);
		if (value != null && value.trim().length() > 0) {
			try {
				printerSpeedCustom = Integer.parseInt(value);
			} catch (Exception e) {
				logger.error(e);
			}
		}

		value = getProperty(config, FIELD_PRINTER_SPEED_OBNOLOR);
		if (value != null && value.trim().length() > 0) {
			try {
				printerSpeedObnolor = Integer.parseInt(value);
			} catch (Exception e) {
				logger.error(e);
			}
		}

		xdevicePort = getProperty(config, FIELD_XDEVICE_PORT);
		xdeviceModbusPort = getProperty(config, FIELD_XDEVICE_MODBUS_PORT);

		value = getProperty(config, FIELD_XDEVICE_MODBUS_SPEED);
		if (value != null && value.trim().length() > 0) {
			try {
				xdeviceModbusSpeed = Integer.parseInt(value);
			} catch (Exception e) {
				logger.error(e);
			}
		}

		posTerminalPort = getProperty(config, FIELD_POS_TERMINAL_PORT);
 		posTerminalType = getProperty(config, FIELD_POS_TERMINAL_TYPE);
 		posTerminalCheckResults = getProperty(config, FIELD_POS_TERMINAL_CHECK_RESULTS);

		frPort = getProperty(config, FIELD_FR_PORT);
		// getIntProperty() does not catch parse errors. A non-numeric fr_speed or fr_nalog_mode
		// throws out of readSettings(), and every field assigned after that line keeps its
		// previous value.
		frSpeed = getIntProperty(config, FIELD_FR_SPEED);
		frType = getProperty(config, FIELD_FR_TYPE);
		
		frNalogMode = getIntProperty(config, FIELD_FR_NALOG_MODE);

		frCloseShiftTime = getProperty(config, FIELD_FR_CLOSE_SHIFT_TIME);

		dispenserPort = getProperty(config, FIELD_DISPENSER_PORT);
	}

	/**
	 * Чтение значения из файла настроек
	 * @param config  общий объект настроечного файла
	 * @param paramName  название читаемого параметра
	 * @return  значение параметра
	 */
	private String getProperty(ResourceBundle config, String paramName) {
		String value = null;

		try {
			// ResourceBundle.getString throws MissingResourceException for an absent key; the
			// catch turns that into the "" result below.
			value = config.getString(paramName);

			logger.debug(paramName + ": " + value);
		} catch (Exception e) {
			logger.debug(paramName + ": not found!");
		}

		// The result is never null, and surrounding spaces are removed, so callers can compare the
		// result with "" directly.
		return value != null ? value.trim() : "";
	}

	/**
	 * Чтение целочисленного значения из файла настроек
	 * @param config  общий объект настроечного файла
	 * @param paramName  название читаемого параметра
	 * @return  значение параметра
	 */
	private Integer getIntProperty(ResourceBundle config, String paramName) {
		Integer val = null;
		
		// The value arrives already trimmed, so " 9600 " becomes 9600. A missing or empty value
		// gives null, and text such as "96k" throws NumberFormatException to the caller.
		String str = getProperty(config, paramName);
		if (str != null && !str.equals("")) {
			val = Integer.parseInt(str);
		}
		
		return val;
	}

	public int getHttpPort1() {
		return httpPort1;
	}
	
	public int getHttpPort2() {
		return httpPort2;
	}

	public String getCalroRioPort() {
		return calroRioPort;
	}

	public String getCfgPath() {
		return cfgPath;
	}

	public String getPrinterPortCitizen() {
		return printerPortCitizen;
	}

	public String getPrinterPortCustom() {
		return printerPortCustom;
	}

	public String getXdevicePort() {
		return xdevicePort;
	}

	public String getXdeviceModbusPort() {
		return xdeviceModbusPort;
	}

	public Integer getXdeviceModbusSpeed() {
		return xdeviceModbusSpeed;
	}

	public Integer getPrinterSpeedCitizen() {
		return printerSpeedCitizen;
	}

	public Integer getPrinterSpeedCustom() {
		return printerSpeedCustom;
	}

	public String getPrinterPortObnolor() {
		return printerPortObnolor;
	}

	public Integer getPrinterSpeedObnolor() {
		return printerSpeedObnolor;
	}

	public String getPosTerminalPort() {
		return posTerminalPort;
	}

	public String getFrCloseShiftTime() {
		return frCloseShiftTime;
	}

	public String getFrPort() {
		return frPort;
	}

	public Integer getFrSpeed() {
		return frSpeed;
	}

	public String getFrType() {
		return frType;
	}
	
	public String getFrTcpIp() {
		return frTcpIp;
	}
	
	public Integer getFrTcpPort() {
		return frTcpPort;
	}

	public String getDispenserPort() {
		return dispenserPort;
	}

	public Integer getFrNalogMode() {
		return frNalogMode;
	}

	public String getPosTerminalType() {
		return posTerminalType;
	}

	public String getPosTerminalCheckResults() {
		return posTerminalCheckResults;
	}
}
