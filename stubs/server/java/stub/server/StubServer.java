// Stand-in server for the app's backend (not the real server): a small in-memory HTTP/1.1 server.
// The app's fixed addresses reach it through the JVM proxy setting (-Dhttp.proxyHost/-Dhttp.proxyPort),
// so it gets the whole URL and routes by the last path segment; paths with /upload/ serve files.
// It writes its own socket replies rather than using com.sun.net.httpserver, because that one sends the
// header as "Set-cookie" and the JDK's HttpURLConnection.getHeaderFields().get("Set-Cookie") (MApplication) is case-sensitive.
package stub.server;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
	static final Map<String, Endpoint> calls = new HashMap<String, Endpoint>();
	static final Map<String, Session> sessions = new HashMap<String, Session>();
	static final Object lock = new Object();	// calls run one at a time on the shared tables
	static final SecureRandom random = new SecureRandom();
	private static ServerSocket server;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
		start(port);
		System.out.println("stub server on 127.0.0.1:" + port);
		Thread.currentThread().join();	// the server threads are daemons
	}

	/** Starts with fresh seed data; returns the running server if already started. */
	public static synchronized ServerSocket start(int port) {
		if (server != null)
			return server;
		try {
			Store.load(new File("stubs/server/seed"), new File("stubs/server/upload"));
			sessions.clear();
			calls.clear();
			AccountCalls.register();
			ForumCalls.register();
			GuideCalls.register();
			ShopCalls.register();
			final ServerSocket s = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			final ExecutorService p = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			});
			p.execute(() -> {
				while (!s.isClosed()) {
					try {
						Socket c = s.accept();
						p.execute(() -> serve(c));
					} catch (IOException e) {
						// a failed accept: wait for the next connection
					}
				}
			});
			server = s;
			return s;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Registers a call by its last path segment, e.g. "APP_Login.do". */
	static void on(String name, Endpoint e) {
		calls.put(name, e);
	}

	static String newId() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xff));
		return sb.toString();
	}

	/** One request per connection (answered with Connection: close). */
	private static void serve(Socket c) {
		try (Socket sock = c) {
			InputStream in = new BufferedInputStream(sock.getInputStream());
			OutputStream out = sock.getOutputStream();
			String line = line(in);
			if (line == null || line.isEmpty())
				return;
			String[] rl = line.split(" ");
			String method = rl[0];
			URI uri = new URI(rl.length > 1 ? rl[1] : "/");
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (String h; (h = line(in)) != null && !h.isEmpty();) {
				int i = h.indexOf(':');
				// Only the first line of a repeated header is kept, whereas HTTP/1.1 treats
				// repeated field lines as one comma-joined value.
				if (i > 0 && !headers.containsKey(h.substring(0, i).trim()))
					headers.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
			}
			String len = headers.get("Content-Length");
			// A request body is read only when Content-Length is given, so a chunked body arrives
			// as empty here, though HTTP/1.1 also allows chunked request bodies.
			byte[] body = len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
			handle(method, uri, headers, body, out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void handle(String method, URI uri, Map<String, String> headers, byte[] body, OutputStream os)
			throws IOException {
		String path = uri.getPath();
		try {
			int i = path.indexOf("/upload/");
			if (i >= 0) {
				file(method, path.substring(i + "/upload/".length()), os);
				return;
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			String cookie = null;
			Object out;
			synchronized (lock) {
				if (name.equals("admin.do")) {
					Session s = new Session(newId());
					sessions.put(s.id, s);
					cookie = "JSESSIONID=" + s.id + "; Path=/";
					out = Reply.ok(null);
				} else {
					Endpoint e = calls.get(name);
					if (e == null) {
						System.out.println(method + " " + path + " -> 404");
						send(os, 404, "text/plain;charset=UTF-8", "no such call".getBytes(StandardCharsets.UTF_8), null);
						return;
					}
					Req r = new Req(session(headers.get("Cookie")), uri.getRawQuery(), headers.get("Content-Type"), body);
					out = e.call(r);
				}
			}
			System.out.println(method + " " + path + (out instanceof JsonObject ? " -> " + ((JsonObject) out).get("code") : ""));
			if (out instanceof JsonObject)
				send(os, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8), cookie);
			else
				send(os, 200, "text/html;charset=UTF-8", String.valueOf(out).getBytes(StandardCharsets.UTF_8), cookie);
		} catch (Exception t) {
			t.printStackTrace();
			send(os, 500, "text/plain;charset=UTF-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8), null);
		}
	}

	/** The session named by the JSESSIONID cookie, or a fresh empty one (not kept). */
	private static Session session(String cookie) {
		if (cookie != null) {
			for (String c : cookie.split(";")) {
				c = c.trim();
				if (c.startsWith("JSESSIONID=")) {
					Session s = sessions.get(c.substring("JSESSIONID=".length()));
					if (s != null)
						return s;
				}
			}
		}
		return new Session(newId());
	}

	private static void file(String method, String rest, OutputStream os) throws Exception {
		int i = rest.indexOf('/');
		byte[] b = i < 0 ? null : Store.file(rest.substring(0, i), rest.substring(i + 1));
		System.out.println(method + " upload/" + rest + (b == null ? " -> 404" : ""));
		if (b == null) {
			send(os, 404, "text/plain;charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8), null);
			return;
		}
		String n = rest.toLowerCase();
		String type = n.endsWith(".png") ? "image/png"
				: n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: "application/octet-stream";
		send(os, 200, type, b, null);
	}

	private static void send(OutputStream os, int status, String type, byte[] b, String cookie)
			throws IOException {
		StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status)
				.append(status == 200 ? " OK" : status == 404 ? " Not Found" : " Internal Server Error").append("\r\n");
		h.append("Content-Type: ").append(type).append("\r\n");
		h.append("Content-Length: ").append(b.length).append("\r\n");
		if (cookie != null)
			h.append("Set-Cookie: ").append(cookie).append("\r\n");
		// Each reply closes the connection, where an HTTP/1.1 connection otherwise stays open by
		// default.
		h.append("Connection: close\r\n\r\n");
		os.write(h.toString().getBytes(StandardCharsets.UTF_8));
		os.write(b);
		os.flush();
	}

	/** A CRLF-ended header line (ISO-8859-1), or null at end of stream. */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n')
				break;
			if (c != '\r')
				b.write(c);
		}
		if (c == -1 && b.size() == 0)
			return null;
		return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
	}
}
