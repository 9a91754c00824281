package com.vellania.stubs.game;

import static com.vellania.stubs.platform.PlatformApis.map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vellania.stubs.platform.Json;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

/**
 * Stand-in for the quiz game's server (questionwar.socket.SocketClient/NewHttp's socket and the
 * HTTP calls of util.HttpLogical/QWUtil). JDK only, on 127.0.0.1, free ports. The app is pointed
 * at it by its own settings: QWUtil.BaseIP1/BasePORT (the socket NewHttp opens) and
 * QWUtil.BaseServiceUrl (the prefix of every request URL; HTTP requests go to it) and
 * QWUtil.openapi (the open api of shares, comments and likes, ?c=apifs&m=...; HTTP too). The
 * shop's buy.php is a page, opened in the app's WebViewActivity: the order, which can't be paid here.
 * <p>
 * Socket frames as PushUtils.PacketData writes them, ints little-endian: type(1) header(4)
 * length(4) then length bytes: subtype(1) datalen(4) data footer(4); data is the request URL
 * ending in "&actionid=N". A lone 0 byte is the app's heartbeat. Each request is answered with
 * one frame as SocketClient.ReceiveData reads it: type(1) header(4) length(4) compressed(1)=0
 * pad(1) zlib(JSON) footer(4), the JSON being {"flag":..,"response":..,"actionid":N}.
 * The answers come from GameData, which lets in only the platform's signed-in users (see
 * GameData.signedIn): hand it the platform stand-in's data that the app signs in with.
 */
public class GameServer {
	static final int HEADER = 0xfffefdfc;
	static final int FOOTER = 0xfcfdfeff;

	private final GameData data;
	private ServerSocket socket;
	/** The app's connections, closed with the server. */
	private final List<Socket> clients = new ArrayList<Socket>();
	private HttpServer http;

	public GameServer(PlatformData platform) {
		data = new GameData(platform);
	}

	public GameData data() {
		return data;
	}

	public GameServer start() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread("game-server-accept") {
			public void run() {
				while (!socket.isClosed()) {
					try {
						final Socket client = socket.accept();
						synchronized (clients) {
							clients.add(client);
						}
						Thread serve = new Thread("game-server-client") {
							public void run() {
								serve(client);
							}
						};
						serve.setDaemon(true);
						serve.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answerHttp(exchange);
			}
		});
		http.start();
		return this;
	}

	public void stop() {
		try {
			socket.close();
			synchronized (clients) {
				for (Socket client : clients) {
					client.close();
				}
			}
		} catch (IOException e) {
		}
		http.stop(0);
	}

	/** The value for QWUtil.openapi: the open api's address up to the method's name. */
	public String openApiUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/Z_0_0_0_6/?c=apifs&m=";
	}

	/** The port for QWUtil.BasePORT (host 127.0.0.1 for QWUtil.BaseIP1). */
	public int socketPort() {
		return socket.getLocalPort();
	}

	/** The value for QWUtil.BaseServiceUrl. */
	public String serviceUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/v305/service/";
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			while (true) {
				int type = in.read();
				if (type < 0) {
					break;
				}
				if (type == 0) {
					continue; // heartbeat
				}
				byte[] head = new byte[8];
				in.readFully(head);
				ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
				if (h.getInt() != HEADER) {
					break;
				}
				byte[] body = new byte[h.getInt()];
				in.readFully(body);
				int len = ByteBuffer.wrap(body, 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
				String url = new String(body, 5, len, StandardCharsets.UTF_8);
				Map<String, String> params = query(url);
				Map<String, Object> answer = answer(url, params);
				answer.put("actionid", Integer.parseInt(params.get("actionid")));
				out.write(frame(Json.write(answer).getBytes(StandardCharsets.UTF_8)));
				out.flush();
			}
		} catch (IOException e) {
			// connection closed by the app
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	static byte[] frame(byte[] json) {
		Deflater deflater = new Deflater();
		deflater.setInput(json);
		deflater.finish();
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			zipped.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		byte[] payload = zipped.toByteArray();
		ByteBuffer frame = ByteBuffer.allocate(1 + 4 + 4 + 2 + payload.length + 4).order(ByteOrder.LITTLE_ENDIAN);
		frame.put((byte) 1).putInt(HEADER).putInt(2 + payload.length + 4);
		frame.put((byte) 0).put((byte) 0).put(payload).putInt(FOOTER);
		return frame.array();
	}

	/** {"flag":..,"response":..} for one request, by the service named in the URL (login.php ...). */
	private Map<String, Object> answer(String url, Map<String, String> params) {
		String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
		String service = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
		try {
			synchronized (data) {
				GameData.Reply reply = data.call(service, params);
				return map("flag", reply.flag, "response", reply.response);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			return map("flag", 1, "response", String.valueOf(e));
		}
	}

	private void answerHttp(HttpExchange exchange) throws IOException {
		byte[] body = PlatformServer.readAll(exchange.getRequestBody());
		Map<String, String> params = new LinkedHashMap<String, String>();
		PlatformServer.parseQuery(exchange.getRequestURI().getRawQuery(), params);
		// form fields of a POST body: url-encoded (HttpLogical) or multipart (QWUtil.post)
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("boundary=")) {
			PlatformServer.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params,
					new LinkedHashMap<String, byte[]>());
		} else {
			PlatformServer.parseQuery(new String(body, StandardCharsets.UTF_8), params);
		}
		String answer;
		boolean page = exchange.getRequestURI().getPath().endsWith("/buy.php");
		if (page || "apifs".equals(params.get("c"))) {
			synchronized (data) {
				answer = page ? data.buyPage(params) : Json.write(data.openApi(params.get("m"), params));
			}
		} else {
			answer = Json.write(answer(exchange.getRequestURI().getPath(), params));
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	/** The parameters of a URL's query string, decoded. */
	static Map<String, String> query(String url) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		int q = url.indexOf('?');
		if (q >= 0) {
			PlatformServer.parseQuery(url.substring(q + 1), params);
		}
		return params;
	}
}
