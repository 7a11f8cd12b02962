/*
 * Runs HTTP requests through the executors that Dispatcher builds from a settings file, against
 * scripts on five serial ports started once for the whole class. Each test writes its settings,
 * loads them into the shared DispatcherEnv instance and serves the executors on a system-chosen
 * port. It then checks the reply bodies and the commands the scripts log. The server is stopped
 * after each test, while the scripts run until the class ends.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import shell.utils.DispatcherEnv;
import support.StandIn;

/**
 * The HTTP jobs, through the executors as the Dispatcher creates and serves them from a settings
 * file, against the stand-ins.
 */
public class DispatcherTest {

	/**
	 * Shared by all tests, so a script's output can hold lines from earlier tests.
	 */
	private static StandIn custom, citizen, obnolor, x10, modbus;
	private HttpServer server;

	@BeforeClass
	public static void startStandIns() throws Exception {
		custom = StandIn.start("escpos_printer.py", "ttyPrinter");
		citizen = StandIn.start("escpos_printer.py", "ttyCitizen");
		obnolor = StandIn.start("fr.py", "ttyObnolor");
		x10 = StandIn.start("x10.py", "ttyX10");
		modbus = StandIn.start("modbus_slave.py", "ttyModbus");
	}

	@AfterClass
	public static void stopStandIns() throws Exception {
		for (StandIn standIn : new StandIn[] {custom, citizen, obnolor, x10, modbus}) {
			standIn.stop();
		}
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Written under target relative to the working directory, replacing any earlier file of that
	 * name.
	 */
	private static File settings(String name, String text) throws Exception {
		File file = new File("target", name + ".properties");
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Reads the settings and serves their executors on a free port; returns the base URL. */
	private String serve(String text) throws Exception {
		DispatcherEnv env = DispatcherEnv.getInstance();
		env.readSettings(settings("dispatcher-test", text).getPath());
		// Port 0 lets the system choose a free port, which is read back from the server's address.
		server = Dispatcher.start(0, Dispatcher.createExecutors(env));
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Asserts the status before reading, so an error status fails here rather than as an
		// IOException from getInputStream.
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String enc(String text) throws Exception {
		// Encodes as a form would: UTF-8 percent escapes for Cyrillic and reserved characters, '+'
		// for a space.
		return URLEncoder.encode(text, "UTF-8");
	}

	@Test
	public void mainServesBothHttpPorts() throws Exception {
		int port1 = StandIn.freePort();
		int port2 = StandIn.freePort();
		// The settings name only the two HTTP ports and no device port, so both ports answer
		// getstatus with isWorking: false.
		Dispatcher.main(new String[] {settings("dispatcher-main", "http_port_1=" + port1 + "\nhttp_port_2=" + port2 + "\n").getPath()});
		for (int port : new int[] {port1, port2}) {
			String status = get("http://127.0.0.1:" + port + "/printer?cmd=getstatus");
			assertTrue(status, status.contains("isWorking: false"));
		}
	}

	@Test
	public void customPrinter() throws Exception {
		String url = serve("custom_printer_port=" + StandIn.port("ttyPrinter"));
		// The reply body is this exact text, braces and newlines included.
		assertEquals("{\nobject: \"printer\",\nisWorking: true,\nisPaperEnd: false\n}\n", get(url + "/printer?cmd=getstatus"));
		get(url + "/printer?cmd=append&mode=bu&text=" + enc("Привет"));
		get(url + "/printer?cmd=print");
		get(url + "/printer?cmd=append&mode=EAN13&text=460123456789");
		get(url + "/printer?cmd=append&mode=QR&text=" + enc("https://example.org/?a=1"));
		get(url + "/printer?cmd=common&text=" + enc("Итого: <b>100</b> руб\nСпасибо"));
		String out = custom.waitFor("[form feed: print and cut]");
		assertTrue(out, out.contains("[print mode 136: bold, underline]\nPRINT | Привет\n"));
		assertTrue(out, out.contains("[barcode EAN13: 460123456789]"));
		assertTrue(out, out.contains("[QR print: https://example.org/?a=1]"));
		// The tags are stripped from the printed text, and the expected log sets bold, then
		// inverse 0 and normal mode, before the line itself is printed.
		assertTrue(out, out.contains("[print mode 8: bold]\n[inverse 0]\n[print mode 0: normal]\nPRINT | Итого: 100 руб\n"));
		assertTrue(out, out.contains("PRINT | Спасибо\n[form feed: print and cut]"));
		// a mark not closed on its line runs to the line's end
		get(url + "/printer?cmd=common&text=" + enc("Сумма: <b>200\nЕщё"));
		// Waiting for the final line and the form feed makes sure the whole second text was sent
		// before checking its first line.
		out = custom.waitFor("PRINT | Ещё\n[form feed: print and cut]");
		assertTrue(out, out.contains("[print mode 8: bold]\nPRINT | Сумма: 200\n"));
	}

	@Test
	public void citizenPrinter() throws Exception {
		// Both printers are configured, but the requests must reach the Citizen port, since the
		// expected log is read from the citizen script.
		String url = serve("citizen_printer_port=" + StandIn.port("ttyCitizen") + "\ncustom_printer_port=" + StandIn.port("ttyPrinter"));
		assertTrue(get(url + "/printer?cmd=getstatus").contains("isWorking: true"));
		get(url + "/printer?cmd=append&mode=y&text=Citizen");
		get(url + "/printer?cmd=print");
		get(url + "/printer?cmd=cut");
		String out = citizen.waitFor("[cut full]");
		// The code table and status request are logged before any request is made, so setting up
		// the executor sends them.
		assertTrue(out, out.startsWith("listening on") && out.contains("[code table 7]\n[status request 3]"));
		assertTrue(out, out.contains("[print mode 16: double height]\nPRINT | Citizen\n[cut full]"));
	}

	@Test
	public void obnolorPrinter() throws Exception {
		// With the Custom port also set, printer requests must go to the Obnolor register.
		String url = serve("obnolor_printer_port=" + StandIn.port("ttyObnolor") + "\ncustom_printer_port=" + StandIn.port("ttyPrinter"));
		assertEquals("{\nobject: \"printer\",\nisWorking: true,\nisPaperEnd: false\n}\n", get(url + "/printer?cmd=getstatus"));
		get(url + "/printer?cmd=common&text=" + enc("Чек <b>1</b> из <u>2</u>\nСтрока"));
		String out = obnolor.waitFor("[cut full]");
		assertTrue(out, out.contains("PRINT | Чек 1 из 2\n<< 17 -> error 0\nPRINT | Строка\n"));
		get(url + "/printer?cmd=cut");
		// The text printed through common already ended in a cut, so after cmd=cut the log holds
		// two "[cut full]" lines: splitting on them gives three pieces, minus 1 is 2.
		assertEquals(2, obnolor.waitFor("<< 25 -> error 0\n[cut full]\n<< 25").split("\\[cut full\\]").length - 1);
	}

	@Test
	public void x10Relays() throws Exception {
		String url = serve("xdevice_port=" + StandIn.port("ttyX10"));
		get(url + "/xdevice?cmd=on&housecode=B&devicecode=3");
		x10.waitFor("relays B3=ON");
		get(url + "/xdevice?cmd=off&housecode=B&devicecode=3");
		assertTrue(x10.waitFor("relays B3=OFF").contains("<< 04 E2: address B3"));
		assertTrue(get(url + "/xdevice?cmd=getstatus").contains("isWorking: true"));
	}

	@Test
	public void modbusRelays() throws Exception {
		// The numbers show how the parameters map: index n sets bit n − 1, so index 3 writes 4,
		// adding index 1 gives 4 | 1 = 5, and switching index 3 off leaves 1, while group writes
		// its index unchanged as 12. Register numbers and values are read as hexadecimal: 32 is
		// 0x32 = 50, 33 is 51, and ff is 255.
		String url = serve("xdevice_modbus_port=" + StandIn.port("ttyModbus") + "\nxdevice_modbus_speed=9600");
		assertTrue(get(url + "/xdevice2?cmd=on&device=2&index=3").contains("result: ok"));
		modbus.waitFor("unit 2 write register 50 = 4");
		assertTrue(get(url + "/xdevice2?cmd=read_reg&device=2&register=32").contains("registr: 50,\nvalue: 4\n"));
		get(url + "/xdevice2?cmd=on&device=2&index=1");
		modbus.waitFor("unit 2 write register 50 = 5");
		get(url + "/xdevice2?cmd=off&device=2&index=3");
		modbus.waitFor("unit 2 write register 50 = 1");
		get(url + "/xdevice2?cmd=group&device=2&index=12");
		modbus.waitFor("unit 2 write register 50 = 12");
		get(url + "/xdevice2?cmd=write_reg&device=2&register=33&value=ff");
		modbus.waitFor("unit 2 write register 51 = 255");
		assertTrue(get(url + "/xdevice2?cmd=getstatus").contains("object: \"xdevice2\",\nisWorking: true"));
	}

	@Test
	public void stoppedDevicesAnswerNotWorking() throws Exception {
		// Every device points at ttyStopped, where nothing answers.
		String url = serve("obnolor_printer_port=" + StandIn.port("ttyStopped") + "\nxdevice_port=" + StandIn.port("ttyStopped")
				+ "\nxdevice_modbus_port=" + StandIn.port("ttyStopped"));
		assertTrue(get(url + "/printer?cmd=getstatus").contains("isWorking: false,\nisPaperEnd: true"));
		assertTrue(get(url + "/xdevice?cmd=getstatus").contains("isWorking: false"));
		assertTrue(get(url + "/xdevice2?cmd=getstatus").contains("isWorking: false"));
		// An unknown printer command still gets status 200, with an empty body.
		assertEquals("", get(url + "/printer?cmd=nonsense"));
	}
}
