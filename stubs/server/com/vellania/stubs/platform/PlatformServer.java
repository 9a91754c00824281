package com.vellania.stubs.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vellania.stubs.account.AccountApis;
import com.vellania.stubs.circle.CircleApis;
import com.vellania.stubs.friends.FriendsApis;
import com.vellania.stubs.ui.UiApis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's servers that engine.ServerConfig names: the api host (requests
 * carrying c=Class&m=method), the news host (index.php, also c and m), the open api (app/check),
 * the cdn (userhead/..., m/...) and the web pages. The answers are PlatformApis' and those the
 * other parts add (AccountApis, FriendsApis, CircleApis with ShareApis and PluginApis, UiApis). One HttpServer on 127.0.0.1, on a free port.
 * The app is pointed at it by its own test-server setting: writeTestServerConfig writes the
 * testserverconfig.json that VellaniaKeyConfig.loadTestServerConfig reads from external storage;
 * its "testport" suffix "@127.0.0.1:PORT" makes every platform URL resolve to this server.
 * Answers come from the request and from PlatformData; a request it has no handler for gets 404
 * (logged), as an unknown page would.
 */
public class PlatformServer {

	/** One api call: the request's parameters (query and body parts) and the user it is made for. */
	public static class Request {
		public final Map<String, String> params;
		public final Map<String, byte[]> files;
		public final PlatformData.User user;

		Request(Map<String, String> params, Map<String, byte[]> files, PlatformData.User user) {
			this.params = params;
			this.files = files;
			this.user = user;
		}

		public String get(String name) {
			String value = params.get(name);
			return value != null ? value : "";
		}
	}

	/** Answers one api call with the JSON value to send. */
	public interface Api {
		Object call(Request request) throws Exception;
	}

	/** Answers the calls of a signed-in user; without one the call fails with "auth". */
	public abstract static class UserApi implements Api {
		@Override
		public final Object call(Request request) throws Exception {
			return request.user == null ? PlatformApis.fail("auth", "not logged in") : answer(request);
		}

		protected abstract Object answer(Request request) throws Exception;
	}

	private final HttpServer http;
	private final PlatformData data = new PlatformData();
	private final Map<String, Api> apis = new HashMap<String, Api>();
	/** The IM, file and apns socket ports the app is told about; 0 until writeTestServerConfig. */
	int imPort;
	int filePort;
	int apnsPort;

	private final Map<String, Api> pages = new LinkedHashMap<String, Api>();

	/** The answers of each part, with the state they keep. */
	public final FriendsApis friends;
	public final CircleApis circles;
	public final UiApis ui;
	public final AccountApis accounts;

	private PlatformServer(HttpServer http) {
		this.http = http;
		PlatformApis.register(this);
		friends = FriendsApis.register(this);
		circles = CircleApis.register(this);
		ui = UiApis.register(this);
		accounts = AccountApis.register(this);
	}

	public static PlatformServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final PlatformServer server = new PlatformServer(http);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				server.handle(exchange);
			}
		});
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public PlatformData data() {
		return data;
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * Adds or replaces the answer to the requests without c and m whose path starts with the prefix
	 * (web pages, images): a String answer is sent as an HTML page, a byte[] as an image.
	 */
	public void page(String pathPrefix, Api api) {
		pages.put(pathPrefix, api);
	}

	/** Adds or replaces the answer to c=className&m=method (names are not case-sensitive). */
	public void api(String className, String method, Api api) {
		apis.put((className + "." + method).toLowerCase(), api);
	}

	/**
	 * Writes the app's test-server setting (read by VellaniaKeyConfig.loadTestServerConfig from the
	 * external storage directory) so that all platform hosts resolve to this server, and the IM,
	 * file and apns sockets (ServerConfig serverHost, backupServerHost, fallbackServerHost) to the
	 * given ports on 127.0.0.1.
	 */
	public void writeTestServerConfig(File externalStorageDirectory, int imPort, int filePort, int apnsPort)
			throws IOException {
		this.imPort = imPort;
		this.filePort = filePort;
		this.apnsPort = apnsPort;
		Map<String, Object> config = PlatformApis.map("testhost", "test", "testport", "@127.0.0.1:" + port(),
				"testversion", API_VERSION, "testsocketip", "127.0.0.1", "testsocketport", imPort,
				"testfilesocketip", "127.0.0.1", "testfilesocketport", filePort,
				"testapnssocketip", "127.0.0.1", "testapnssocketport", apnsPort);
		externalStorageDirectory.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(externalStorageDirectory, "testserverconfig.json"));
		try {
			out.write(Json.write(config).getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	/** The api version path the app puts in front of every api url (ServerConfig.defaultAppKey). */
	static final String API_VERSION = "Z_0_0_1_6";

	/** The base of this server's cdn urls, as the app builds them. */
	String cdnBase() {
		return "http://i0.cdn.appservice.example@127.0.0.1:" + port() + "/";
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		parseQuery(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
		} else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(body, StandardCharsets.UTF_8), params);
		}
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] answer;
		String contentType = "application/json; charset=utf-8";
		try {
			Object result = null;
			if (params.containsKey("c") && params.containsKey("m")) {
				Api api = apis.get((params.get("c") + "." + params.get("m")).toLowerCase());
				if (api != null) {
					PlatformData.User user = data.authenticate(params);
					data.uses(user, params.get("fd_from"));
					result = api.call(new Request(params, files, user));
				}
			} else if (page(path) != null) {
				result = page(path).call(new Request(params, files, data.authenticate(params)));
				if (result instanceof String) {
					contentType = "text/html; charset=utf-8";
					result = ((String) result).getBytes(StandardCharsets.UTF_8);
				} else if (result != null) {
					contentType = "image/jpeg";
				}
			} else if (path.endsWith("/app/check")) {
				result = PlatformApis.appCheck(data, params);
			} else if (path.startsWith("/userhead/")) {
				// userhead/[fdfrom]/[userkey]/[width]: the user's default avatar
				String[] parts = path.split("/");
				PlatformData.User user = parts.length > 3 ? data.user(parts[3]) : null;
				if (user != null && user.defaultHead != null) {
					contentType = "image/jpeg";
					result = user.heads.get(user.defaultHead);
				}
			} else if (path.startsWith("/m/")) {
				// m/[imageid]: one avatar by its head id
				String headId = path.substring(3);
				for (PlatformData.User user : data.users()) {
					if (user.heads.containsKey(headId)) {
						contentType = "image/jpeg";
						result = user.heads.get(headId);
					}
				}
			}
			if (result == null) {
				System.err.println("PlatformServer: no answer for " + exchange.getRequestMethod() + " " + path + " "
						+ params.get("c") + "." + params.get("m"));
				status = 404;
				answer = new byte[0];
			} else if (result instanceof byte[]) {
				answer = (byte[]) result;
			} else {
				answer = Json.write(result).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			answer = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private Api page(String path) {
		for (Map.Entry<String, Api> entry : pages.entrySet()) {
			if (path.startsWith(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void parseQuery(String query, Map<String, String> params) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.length() == 0 || eq == 0) {
				continue;
			}
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (Exception e) {
				params.put(name, value);
			}
		}
	}

	/** The parts the app posts: each "--boundary", its headers, a blank line, the content. */
	public static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
		byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Integer> starts = new ArrayList<Integer>();
		for (int i = 0; i + marker.length <= body.length; i++) {
			boolean match = true;
			for (int j = 0; j < marker.length && match; j++) {
				match = body[i + j] == marker[j];
			}
			if (match) {
				starts.add(i);
				i += marker.length - 1;
			}
		}
		for (int k = 0; k + 1 < starts.size(); k++) {
			int from = starts.get(k) + marker.length;
			int to = starts.get(k + 1);
			String head = new String(body, from, to - from, StandardCharsets.ISO_8859_1);
			int split = head.indexOf("\r\n\r\n");
			if (split < 0 || !head.contains("name=\"")) {
				continue;
			}
			int nameStart = head.indexOf("name=\"") + 6;
			String name = head.substring(nameStart, head.indexOf('"', nameStart));
			int contentStart = from + split + 4;
			int contentEnd = to;
			// the part ends with the CRLF that comes before the next boundary
			if (contentEnd - 2 >= contentStart && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
				contentEnd -= 2;
			}
			byte[] content = new byte[contentEnd - contentStart];
			System.arraycopy(body, contentStart, content, 0, content.length);
			if (head.substring(0, split).contains("filename=")) {
				files.put(name, content);
			} else {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
		}
	}
}
