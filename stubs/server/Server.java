/*
 * Stand-in for the app's backend (http://203.0.113.10:81/read/..., its :80 and port-less variants,
 * 203.0.113.1:81 and 203.0.113.87:81), for the carriers' reading sites whose chapter pages the app
 * scrapes (wap.cmread.com, iread.wo.com.cn, wap.189read.com) and for the seed books' cover hosts.
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver): this file is the plumbing, Data
 * the data set it ships and keeps, BookApi and UserApi the endpoints.
 *
 * start() runs one instance per JVM on the port the system property server.base names (38181 when
 * unset, a free port when that one is taken) and sets server.base to its address; the app's
 * AppConfig.toServer sends every request meant for the addresses above there.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {

	interface Endpoint {
		Object answer(Req r) throws Exception;
	}

	/** A request: query, form and multipart text fields merged into p, multipart files in files. */
	static final class Req {
		final String path;
		final Map<String, String> p = new HashMap<>();
		final List<Part> files = new ArrayList<>();
		String range, cookie;

		Req(String path) {
			this.path = path;
		}

		String get(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(get(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static final class Part {
		final String name, fileName;
		final byte[] data;

		Part(String name, String fileName, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.data = data;
		}
	}

	/** A non-JSON answer: bytes and their content type. */
	static final class Reply {
		final byte[] body;
		final String type;
		/** A Set-Cookie header, or null. */
		String cookie;

		Reply(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}
	}

	static final Map<String, Endpoint> ROUTES = new HashMap<>();
	private static HttpServer server;

	static void on(String path, Endpoint e) {
		ROUTES.put(path, e);
	}

	/** Starts the server once per JVM (also across Robolectric sandboxes); returns its base URL. */
	public static synchronized String start() {
		String running = System.getProperty("server.running");
		if (running != null)
			return running;
		String base = System.getProperty("server.base");
		int port = base == null ? 38181 : URI.create(base).getPort();
		try {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
			} catch (BindException taken) {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		running = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("server.base", running);
		System.setProperty("server.running", running);
		Data.reset();
		BookApi.register();
		UserApi.register();
		server.createContext("/", Server::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in server");
			t.setDaemon(true);
			return t;
		}));
		// The dispatcher thread takes its daemon flag from the thread that starts it.
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return running;
	}

	/** A test's own call to the running server, e.g. call("/stub/coins.do?deviceNo=d&add=50"). */
	public static String call(String pathAndQuery) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(start() + pathAndQuery).openConnection();
			try (InputStream in = c.getInputStream()) {
				return new String(readAll(in), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			int semi = path.indexOf(';');
			Req r = new Req(semi < 0 ? path : path.substring(0, semi));
			r.range = ex.getRequestHeaders().getFirst("Range");
			r.cookie = ex.getRequestHeaders().getFirst("Cookie");
			parseForm(ex.getRequestURI().getRawQuery(), r.p);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data"))
				parseMultipart(body, type, r);
			else if (body.length > 0)
				parseForm(new String(body, StandardCharsets.ISO_8859_1), r.p);
			Object answer;
			synchronized (Data.class) {
				Endpoint e = ROUTES.get(r.path);
				if (e == null)
					e = ROUTES.get(r.path.substring(0, r.path.lastIndexOf('/') + 1));
				answer = e == null ? null : e.answer(r);
				if (answer == null)
					answer = Data.file(r.path);
			}
			if (answer == null) {
				send(ex, r, 404, new Reply("not found".getBytes(StandardCharsets.UTF_8), "text/plain"));
			} else if (answer instanceof Reply) {
				send(ex, r, 200, (Reply) answer);
			} else {
				String text = answer instanceof String ? (String) answer : json(answer);
				send(ex, r, 200, new Reply(text.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** Answers a Range request ("bytes=N-") with 206 and the rest from N. */
	private static void send(HttpExchange ex, Req r, int status, Reply reply) throws IOException {
		byte[] b = reply.body;
		ex.getResponseHeaders().set("Content-Type", reply.type);
		if (reply.cookie != null)
			ex.getResponseHeaders().set("Set-Cookie", reply.cookie);
		Matcher m = r.range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(r.range);
		if (status == 200 && m != null && m.find()) {
			int from = Math.min(Integer.parseInt(m.group(1)), b.length);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
			byte[] rest = new byte[b.length - from];
			System.arraycopy(b, from, rest, 0, rest.length);
			b = rest;
			status = 206;
		}
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	/** Lenient decoding: %XX and '+' are decoded, raw bytes pass, the whole is read as UTF-8. */
	static String decode(String s) {
		byte[] raw = s.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < raw.length; i++) {
			int hex = i + 2 < raw.length ? hex(raw[i + 1], raw[i + 2]) : -1;
			if (raw[i] == '%' && hex >= 0) {
				out.write(hex);
				i += 2;
			} else
				out.write(raw[i] == '+' ? ' ' : raw[i]);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(byte a, byte b) {
		int h = Character.digit(a, 16), l = Character.digit(b, 16);
		return h < 0 || l < 0 ? -1 : h * 16 + l;
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null)
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.length() > 0)
				into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static final Pattern NAME = Pattern.compile("(?<![\\w])name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	private static void parseMultipart(byte[] body, String type, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
		int at = all.indexOf(delim);
		while (at >= 0) {
			int headEnd = all.indexOf("\r\n\r\n", at);
			int next = all.indexOf("\r\n" + delim, at + delim.length());
			if (headEnd < 0 || next < 0 || headEnd > next)
				break;
			String head = all.substring(at, headEnd);
			byte[] data = new byte[next - headEnd - 4];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			Matcher name = NAME.matcher(head), file = FILE_NAME.matcher(head);
			if (name.find()) {
				if (file.find())
					r.files.add(new Part(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), data));
				else
					r.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
			}
			at = next + 2;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** An ordered JSON object from key, value pairs. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		json(b, o);
		return b.toString();
	}

	private static void json(StringBuilder b, Object o) {
		if (o instanceof Map) {
			String sep = "{";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				b.append(sep);
				json(b, String.valueOf(e.getKey()));
				b.append(':');
				json(b, e.getValue());
				sep = ",";
			}
			b.append(sep.equals("{") ? "{}" : "}");
		} else if (o instanceof List) {
			String sep = "[";
			for (Object x : (List<?>) o) {
				b.append(sep);
				json(b, x);
				sep = ",";
			}
			b.append(sep.equals("[") ? "[]" : "]");
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else if (o == null) {
			b.append("null");
		} else {
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		}
	}
}
