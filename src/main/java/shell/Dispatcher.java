/*
 * Starts the HTTP shell. main loads settings through the DispatcherEnv singleton, from the first
 * argument or dispatcher.properties, then builds one executor per context path. All of them are
 * bound on the first port, and also on the second when that port is above zero. Both servers share
 * the same executor instances, so one executor sees requests from either port.
 */
package shell;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import shell.executors.IExecutor;
import shell.executors.ObnolorPrinterExecutor;
import shell.executors.PrinterExecutor;
import shell.executors.XDeviceExecutor;
import shell.executors.XDeviceModbusExecutor;
import shell.utils.DispatcherEnv;

/**
 * Start of the shell: reads the settings file, creates the executors of the configured devices
 * and serves each on its HTTP context, on http_port_1 and, when set, http_port_2.
 */
public class Dispatcher {

	private static Logger logger = Logger.getLogger(Dispatcher.class);

	private static final String DEFAULT_SETTINGS = "dispatcher.properties";

	public static void main(String[] args) throws Exception {
		DispatcherEnv env = DispatcherEnv.getInstance();
		env.readSettings(args.length > 0 ? args[0] : DEFAULT_SETTINGS);

		Map<String, IExecutor> executors = createExecutors(env);
		start(env.getHttpPort1(), executors);
		if (env.getHttpPort2() > 0) {
			start(env.getHttpPort2(), executors);
		}
	}

	/**
	 * The executors of the devices whose ports are set, by context.
	 */
	public static Map<String, IExecutor> createExecutors(DispatcherEnv env) {
		// Linked, so contexts are created and logged in the order they are put here.
		Map<String, IExecutor> executors = new LinkedHashMap<String, IExecutor>();
		// /printer is always registered. A non-blank getPrinterPortObnolor picks
		// ObnolorPrinterExecutor; otherwise PrinterExecutor gets both remaining port and speed
		// pairs, whatever their values.
		if (isSet(env.getPrinterPortObnolor())) {
			executors.put("/printer", new ObnolorPrinterExecutor(env.getPrinterPortObnolor(), env.getPrinterSpeedObnolor()));
		} else {
			executors.put("/printer", new PrinterExecutor(env.getPrinterPortCitizen(), env.getPrinterSpeedCitizen(),
					env.getPrinterPortCustom(), env.getPrinterSpeedCustom()));
		}
		if (isSet(env.getXdevicePort())) {
			executors.put("/xdevice", new XDeviceExecutor(env.getXdevicePort()));
		}
		if (isSet(env.getXdeviceModbusPort())) {
			executors.put("/xdevice2", new XDeviceModbusExecutor(env.getXdeviceModbusPort(), env.getXdeviceModbusSpeed()));
		}
		return executors;
	}

	public static HttpServer start(int port, Map<String, IExecutor> executors) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		for (Map.Entry<String, IExecutor> entry : executors.entrySet()) {
			final IExecutor executor = entry.getValue();
			// The whole answer is buffered in a StringWriter so its length is known before the
			// headers go out. An exception is only logged, and whatever was written before it is
			// still sent with status 200.
			server.createContext(entry.getKey(), exc -> {
				StringWriter body = new StringWriter();
				try {
					executor.processCommand(exc, new PrintWriter(body, true));
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
				// In HttpServer, -1 means no body, while 0 would mean a chunked body of unknown
				// length.
				exc.sendResponseHeaders(200, bytes.length > 0 ? bytes.length : -1);
				try (OutputStream os = exc.getResponseBody()) {
					os.write(bytes);
				}
				exc.close();
			});
		}
		server.start();
		logger.info("HTTP server started on port " + port + ", contexts " + executors.keySet());
		return server;
	}

	private static boolean isSet(String value) {
		// A null, empty or whitespace-only value counts as not configured.
		return value != null && value.trim().length() > 0;
	}
}
