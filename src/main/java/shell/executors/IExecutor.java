package shell.executors;

import com.sun.net.httpserver.HttpExchange;

import java.io.PrintWriter;

/**
 * Serves one HTTP context: reads the command from the request and writes the answer to out.
 */
public interface IExecutor {

	void processCommand(HttpExchange exc, PrintWriter out);
}
