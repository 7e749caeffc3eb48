// Stand-in for the promotion server (an outside ad service that can't be had): a small HTTP
// server on 127.0.0.1 serving the promo list from src/test/resources/promo/promos.txt, the images
// beside it, and recording the clicks it is sent.
package com.seltetix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /AppPromotion/PromoServlet (form: client_id, store_id, app_pkg, skip_ids): text, one line
 * per entry "kind|appId|package|imageUrl|link", leaving out the app ids in skip_ids.
 * GET /AppPromotion/img/NAME: the image file NAME. POST /AppPromotion/ClickServlet (form:
 * client_id, store_id, app_pkg, download_app_id): recorded in {@link #clicks}, answered "OK".
 */
public class PromoServer {
	private final HttpServer server;
	/** The click reports received, each as its form fields in order. */
	public final List<Map<String, String>> clicks = Collections.synchronizedList(new ArrayList<>());

	private PromoServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/AppPromotion/PromoServlet", this::list);
		server.createContext("/AppPromotion/img/", this::image);
		server.createContext("/AppPromotion/ClickServlet", ex -> {
			clicks.add(form(ex));
			reply(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	/** Starts on a free port; point the app at it with -Dpromo.server=address(). */
	public static PromoServer start() throws IOException {
		return new PromoServer();
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void list(HttpExchange ex) throws IOException {
		String skip = form(ex).get("skip_ids");
		List<String> skipped = Arrays.asList(skip == null ? new String[0] : skip.split(","));
		StringBuilder sb = new StringBuilder();
		String data = new String(resource("promos.txt"), StandardCharsets.UTF_8);
		for (String line : data.split("\n")) {
			String[] f = line.trim().split("\\|");
			if (line.startsWith("#") || f.length != 5 || skipped.contains(f[1])) {
				continue;
			}
			f[3] = address() + "/AppPromotion/img/" + f[3];
			sb.append(String.join("|", f)).append('\n');
		}
		reply(ex, 200, sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/AppPromotion/img/".length());
		byte[] bytes = name.matches("[\\w.-]+\\.png") ? resource(name) : null;
		if (bytes == null) {
			reply(ex, 404, new byte[0]);
		} else {
			reply(ex, 200, bytes);
		}
	}

	private static byte[] resource(String name) throws IOException {
		InputStream in = PromoServer.class.getResourceAsStream("/promo/" + name);
		return in == null ? null : in.readAllBytes();
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static void reply(HttpExchange ex, int status, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Runs the stand-in alone and prints its address. */
	public static void main(String[] args) throws IOException {
		System.out.println(start().address());
	}
}
