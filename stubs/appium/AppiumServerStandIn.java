/*
 * Stand-in for the Appium server, which commands devices and is not rebuilt here. It starts Debian's
 * chromedriver on a free loopback port and relays each WebDriver request to it unchanged, answering
 * itself the one Appium request that java-client's page factory makes and ChromeDriver lacks:
 * GET /session/{id}/context, the context of a mobile Chrome session.
 * Run: java stubs/appium/AppiumServerStandIn.java [port]   (listens on 127.0.0.1, port 4723 by default)
 */
package appium;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

public class AppiumServerStandIn {
	/**
	 * This is a fixed reply: every session's context reads CHROMIUM here, whereas an Appium server
	 * reports the context the session is actually in.
	 */
	private static final String CONTEXT = "{\"value\":\"CHROMIUM\"}";

	private final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
	private final Process chromedriver;
	private final String chromedriverUrl;
	private final HttpServer server;

	public AppiumServerStandIn(int port) throws IOException, InterruptedException {
		int chromedriverPort;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			chromedriverPort = free.getLocalPort();
		}
		this.chromedriverUrl = "http://127.0.0.1:" + chromedriverPort;
		this.chromedriver = new ProcessBuilder("/usr/bin/chromedriver", "--port=" + chromedriverPort)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start();
		this.awaitChromedriver();
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.server.createContext("/", this::relay);
		this.server.start();
	}

	public static void main(String[] args) throws Exception {
		AppiumServerStandIn standIn = new AppiumServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 4723);
		Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
		System.out.println("Appium stand-in listening on " + standIn.url());
	}

	public URL url() throws IOException {
		return new URL("http://127.0.0.1:" + this.server.getAddress().getPort());
	}

	public void stop() {
		this.server.stop(0);
		this.chromedriver.destroy();
	}

	private void awaitChromedriver() throws IOException, InterruptedException {
		HttpRequest status = HttpRequest.newBuilder(URI.create(this.chromedriverUrl + "/status")).build();
		for (int tries = 0; tries < 100; tries++) {
			try {
				this.client.send(status, HttpResponse.BodyHandlers.discarding());
				return;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		this.chromedriver.destroy();
		throw new IOException("chromedriver did not start on " + this.chromedriverUrl);
	}

	private void relay(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		byte[] body = exchange.getRequestBody().readAllBytes();
		int status = 200;
		String type = "application/json; charset=utf-8";
		// This is answered for any session id, even one chromedriver never created, where Appium
		// returns an error for an unknown session.
		if (method.equals("GET") && exchange.getRequestURI().getPath().matches("/session/[^/]+/context")) {
			body = CONTEXT.getBytes(StandardCharsets.UTF_8);
		} else {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(this.chromedriverUrl + exchange.getRequestURI()))
					.method(method, HttpRequest.BodyPublishers.ofByteArray(body));
			String requestType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (requestType != null) {
				request.header("Content-Type", requestType);
			}
			try {
				HttpResponse<byte[]> response = this.client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
				status = response.statusCode();
				body = response.body();
				type = response.headers().firstValue("Content-Type").orElse(type);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IOException(e);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
