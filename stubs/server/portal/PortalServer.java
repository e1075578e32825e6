/*
 * Stand-in for the app's portal backend, which can't be had: the JSON/text services under
 * portal.example/zhuhai_cmzxt, the web pages and files of www.portal.example/app_portal, the icons of
 * media.example/portal and www.signin-host.example/service, the IMSI number lookup
 * (/portal-client/u/getphone.xml) and the monitor SDK's routes (monitor.example/monitor).
 * One listener on 127.0.0.1:38078 serves them all (stubs/hosts maps the names here). Answers are
 * computed from the request, from seed data (stubs/server/seed.json, or -Dportal.seed) and from what
 * earlier requests stored; static files come from stubs/server/www (or -Dportal.www).
 * Routes.java holds the answers, this file the plumbing.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalServer {
	public static final int PORT = 38078;
	private static final Map<String, String> TYPES = Map.of("html", "text/html; charset=UTF-8", "jsp", "text/html; charset=UTF-8",
			"js", "application/javascript; charset=UTF-8", "css", "text/css; charset=UTF-8", "png", "image/png",
			"apk", "application/vnd.android.package-archive");
	private static PortalServer running;

	/** One request as it arrived: query (and form) fields decoded, header names in lower case. */
	public record Req(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
	}

	/** A stored file: a circle post (name and bytes of its picture part, null without picture) or a monitor upload. */
	public record Upload(String userId, String name, Map<String, String> query, byte[] bytes) {
	}

	/** The seed as loaded; tests may change it (e.g. remove "popup", raise version.versionCode). */
	public final JSONObject seed;
	public final List<Req> requests = new CopyOnWriteArrayList<Req>();
	public final List<JSONObject> users = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> dynamics = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> signins = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> shares = new CopyOnWriteArrayList<JSONObject>();
	public final List<JSONObject> registrations = new CopyOnWriteArrayList<JSONObject>();
	public final List<Upload> posts = new CopyOnWriteArrayList<Upload>();
	public final List<Upload> uploads = new CopyOnWriteArrayList<Upload>();

	final File www;
	private final Routes routes = new Routes(this);
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "portal");
		t.setDaemon(true);
		return t;
	});
	private final HttpServer inner;
	private final ServerSocket front;

	private PortalServer() throws IOException {
		File seedFile = new File(System.getProperty("portal.seed", "stubs/server/seed.json"));
		www = new File(System.getProperty("portal.www", "stubs/server/www"));
		try {
			seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(seedFile + ": " + e.getMessage(), e);
		}
		users.addAll(Routes.list(seed.optJSONArray("users")));
		dynamics.addAll(Routes.list(seed.optJSONArray("dynamics")));
		signins.addAll(Routes.list(seed.optJSONArray("signins")));
		inner = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
		inner.createContext("/", this::handle);
		inner.setExecutor(pool);
		inner.start();
		front = new ServerSocket();
		front.setReuseAddress(true);
		front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50);
		pool.execute(() -> {
			while (!front.isClosed()) {
				try {
					Socket c = front.accept();
					pool.execute(() -> relay(c));
				} catch (IOException closedByStop) {
				}
			}
		});
	}

	/** Starts the server once; later calls return the running instance. */
	public static synchronized PortalServer start() {
		if (running == null) {
			try {
				running = new PortalServer();
			} catch (IOException e) {
				throw new IllegalStateException("portal server: " + e, e);
			}
		}
		return running;
	}

	public synchronized void stop() {
		try {
			front.close();
		} catch (IOException ignored) {
		}
		inner.stop(0);
		pool.shutdownNow();
		synchronized (PortalServer.class) {
			if (running == this) running = null;
		}
	}

	public JSONObject user(String userId) {
		return routes.find("user_id", userId);
	}

	/** Adds a dynamic by this user with the next ID and returns it. */
	public synchronized JSONObject addDynamic(String userId, String text) throws JSONException {
		return routes.addDynamic(userId, text);
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("portal server on 127.0.0.1:" + PORT);
		Thread.sleep(Long.MAX_VALUE);
	}

	/*
	 * The app's client writes raw spaces and UTF-8 bytes into the request line,
	 * which the JDK HttpServer cuts at the first space or refuses. This front reads the request line
	 * leniently (method = first token, version = last, target = the rest), percent-encodes what a URI
	 * can't hold, asks for one request per connection and passes all else through to the inner server.
	 */
	private void relay(Socket c) {
		try (Socket client = c; Socket s = new Socket(InetAddress.getLoopbackAddress(), inner.getAddress().getPort())) {
			InputStream in = client.getInputStream();
			OutputStream out = s.getOutputStream();
			String line = readLine(in);
			int a = line.indexOf(' '), b = line.lastIndexOf(' ');
			if (a < 0 || b <= a) return;
			out.write((line.substring(0, a + 1) + mend(line.substring(a + 1, b)) + line.substring(b) + "\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			while (!(line = readLine(in)).isEmpty()) {
				if (!line.toLowerCase().startsWith("connection:")) {
					out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				}
			}
			out.write("Connection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			pool.execute(() -> {
				try {
					in.transferTo(out);
				} catch (IOException connectionOver) {
				}
			});
			s.getInputStream().transferTo(client.getOutputStream());
		} catch (IOException clientGone) {
		}
	}

	/** One header line as ISO-8859-1 text (so bytes survive), without its line end. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int ch; (ch = in.read()) != '\n'; ) {
			if (ch < 0) throw new IOException("eof");
			if (ch != '\r') sb.append((char) ch);
		}
		return sb.toString();
	}

	private static String mend(String target) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < target.length(); i++) {
			char ch = target.charAt(i);
			boolean pct = ch == '%' && i + 2 < target.length() && hex(target.charAt(i + 1)) >= 0 && hex(target.charAt(i + 2)) >= 0;
			if (ch <= ' ' || ch >= 0x7f || "\"<>\\^`{|}#".indexOf(ch) >= 0 || (ch == '%' && !pct)) {
				sb.append(String.format("%%%02X", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = decode(ex.getRequestURI().getRawPath());
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
				headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
				query.putAll(parseQuery(new String(body, StandardCharsets.ISO_8859_1)));
			}
			Req r = new Req(method, path, query, headers, body);
			requests.add(r);
			File f = new File(www, path);
			if ("GET".equals(method) && f.isFile() && f.getCanonicalPath().startsWith(www.getCanonicalPath() + File.separator)) {
				sendFile(ex, f, headers.get("range"));
				return;
			}
			Routes.Res res;
			synchronized (this) {
				res = routes.answer(r);
			}
			send(ex, res.code(), res.type(), res.body().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException | JSONException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) ex.getResponseBody().write(b);
	}

	/** GET of a file, whole or `Range: bytes=a-b` (b optional, clamped to the last byte) as 206. */
	private static void sendFile(HttpExchange ex, File f, String range) throws IOException {
		long len = f.length(), from = 0, to = len - 1;
		int code = 200;
		if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
			String[] ab = range.substring(6).split("-", 2);
			from = Long.parseLong(ab[0].trim());
			if (!ab[1].trim().isEmpty()) to = Math.min(Long.parseLong(ab[1].trim()), len - 1);
			if (from >= len || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				send(ex, 416, "text/plain", new byte[0]);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		byte[] b = new byte[(int) (to - from + 1)];
		try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
			raf.seek(from);
			raf.readFully(b);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		send(ex, code, contentType(f.getName()), b);
	}

	private static String contentType(String name) {
		return TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream");
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw == null) return map;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			map.putIfAbsent(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return map;
	}

	/** Percent-decoding as UTF-8 ('+' is a space); the front has already escaped stray '%'. */
	static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static int hex(char ch) {
		return Character.digit(ch, 16);
	}
}
