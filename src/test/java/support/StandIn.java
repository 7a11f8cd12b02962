package support;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A device stand-in of stubs/devices run for a test; what it prints is kept for the assertions.
 */
public class StandIn {

	private final Process process;
	private final StringBuffer output = new StringBuffer();

	private StandIn(String script, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList("python3", "-u", "stubs/devices/" + script));
		command.addAll(Arrays.asList(args));
		process = new ProcessBuilder(command).redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(
					new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					output.append(line).append('\n');
				}
			} catch (Exception e) {
				output.append(e).append('\n');
			}
		});
		reader.setDaemon(true);
		reader.start();
		waitFor("listening on");
	}

	/**
	 * Starts the stand-in on a pseudo-terminal at target/NAME (listed in gnu.io.rxtx.SerialPorts by
	 * the build), or with the arguments as given when NAME starts with "--".
	 */
	public static StandIn start(String script, String name, String... args) throws Exception {
		List<String> all = new ArrayList<String>();
		all.add(name.startsWith("--") ? name : port(name));
		all.addAll(Arrays.asList(args));
		return new StandIn(script, all.toArray(new String[0]));
	}

	public static String port(String name) {
		return new File("target", name).getAbsolutePath();
	}

	/** A TCP port on this machine that nothing listens on now. */
	public static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public String output() {
		return output.toString();
	}

	/**
	 * Waits up to 10 s for the text in what the stand-in printed; fails with the output otherwise.
	 */
	public String waitFor(String text) throws InterruptedException {
		for (int i = 0; i < 200 && output.indexOf(text) < 0; i++) {
			Thread.sleep(50);
		}
		if (output.indexOf(text) < 0) {
			throw new AssertionError("stand-in did not print \"" + text + "\":\n" + output);
		}
		return output();
	}

	public void stop() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
