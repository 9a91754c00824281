package com.vellania.stubs.circle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vellania.stubs.platform.Json;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the news feed server that newsmodel.VellaniaNewsList reads (its newsUrl,
 * news.php?flag=F&time=T): one HttpServer on 127.0.0.1, on a free port. flag 0 gives the items
 * newer than time (all of them for 0), flag 1 the items older than time; times are in seconds, and
 * an item's up and down tags are its own time.
 */
public class NewsServer {

	/** One news item: type 1 is a single story, type 2 a top story with up to three more. */
	public static class Item {
		public final int type;
		public final long time;
		public final List<Map<String, Object>> stories = new ArrayList<Map<String, Object>>();

		Item(int type, long time) {
			this.type = type;
			this.time = time;
		}

		public Item story(String title, String url) {
			stories.add(PlatformApis.map("title", title, "desc", title, "url", url, "img", ""));
			return this;
		}
	}

	private final HttpServer http;
	public final List<Item> items = new ArrayList<Item>();

	private NewsServer(HttpServer http) {
		this.http = http;
	}

	public static NewsServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final NewsServer server = new NewsServer(http);
		http.createContext("/news.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				server.handle(exchange);
			}
		});
		http.start();
		return server;
	}

	/** What the app's newsUrl is set to. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/news.php";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized Item add(int type, long time) {
		Item item = new Item(type, time);
		items.add(item);
		return item;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		PlatformServer.parseQuery(exchange.getRequestURI().getRawQuery(), params);
		String flag = params.containsKey("flag") ? params.get("flag") : "0";
		long time = params.containsKey("time") ? Long.parseLong(params.get("time")) : 0;
		List<Object> data = new ArrayList<Object>();
		synchronized (this) {
			for (Item item : items) {
				if ("1".equals(flag) ? item.time < time : item.time > time) {
					data.add(PlatformApis.map("type", item.type, "time", item.time, "up", item.time, "down", item.time,
							"data", item.stories));
				}
			}
		}
		byte[] bytes = Json.write(PlatformApis.ok(data)).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
