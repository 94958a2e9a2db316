/*
 * Stand-in for the content sites that the app names (the picture host, the slide host and the
 * support site with the version file): a small HTTP server on this machine that serves the files
 * of a folder by their URL path, whatever the host. Runs point the JVM at it as its HTTP proxy
 * (http.proxyHost, http.proxyPort), so the app's URLs stay as written.
 */
package contenthost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubContentHost {

	private final HttpServer server;

	/** Starts serving the files under root, on a free port of this machine. */
	public StubContentHost(final File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	/** Sends this JVM's http connections to this host. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}
}
