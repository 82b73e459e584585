// Stand-in server for the app's backend (not the real server): one request's params, files and session.
package stub.server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
	final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	final Map<String, String> fileNames = new LinkedHashMap<String, String>();
	final Session session;

	Req(Session session, String query, String contentType, byte[] body) {
		this.session = session;
		if (query != null)
			form(query);
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
			multipart(contentType, body);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** First value or null. */
	String p(String name) {
		List<String> v = params.get(name);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	/** Every value in order. */
	List<String> all(String name) {
		List<String> v = params.get(name);
		return v == null ? Collections.<String>emptyList() : v;
	}

	/** File parts: part name → bytes, in order. */
	Map<String, byte[]> files() {
		return files;
	}

	String fileName(String part) {
		return fileNames.get(part);
	}

	Session session() {
		return session;
	}

	/** The session's customer row or null. */
	JsonObject user() {
		return session.user;
	}

	private void add(String name, String value) {
		List<String> v = params.get(name);
		if (v == null) {
			v = new ArrayList<String>();
			params.put(name, v);
		}
		v.add(value);
	}

	private void form(String s) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void multipart(String contentType, byte[] body) {
		String boundary = null;
		for (String s : contentType.split(";")) {
			s = s.trim();
			if (s.toLowerCase().startsWith("boundary="))
				boundary = s.substring(9).replace("\"", "");
		}
		if (boundary == null)
			return;
		// body with a leading CRLF, so every delimiter is CRLF--boundary
		byte[] b = new byte[body.length + 2];
		b[0] = '\r';
		b[1] = '\n';
		System.arraycopy(body, 0, b, 2, body.length);
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-')
				break;	// closing delimiter
			int lineEnd = indexOf(b, new byte[] { '\r', '\n' }, start);
			if (lineEnd < 0)
				break;
			int next = indexOf(b, delim, lineEnd);
			int end = next < 0 ? b.length : next;
			part(b, lineEnd + 2, end);
			pos = next;
		}
	}

	private void part(byte[] b, int from, int to) {
		int headEnd = indexOf(b, new byte[] { '\r', '\n', '\r', '\n' }, from);
		if (headEnd < 0 || headEnd > to) {
			// no header block ended by a blank line: nothing usable
			return;
		}
		String head = new String(b, from, headEnd - from, StandardCharsets.UTF_8);
		String name = null, filename = null;
		for (String line : head.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition"))
				continue;
			name = attr(line, "name");
			filename = attr(line, "filename");
		}
		if (name == null)
			return;
		byte[] data = new byte[to - (headEnd + 4)];
		System.arraycopy(b, headEnd + 4, data, 0, data.length);
		if (filename != null) {
			files.put(name, data);
			fileNames.put(name, filename);
		} else {
			add(name, new String(data, StandardCharsets.UTF_8));
		}
	}

	private static String attr(String line, String key) {
		for (String s : line.split(";")) {
			s = s.trim();
			if (s.startsWith(key + "=")) {
				String v = s.substring(key.length() + 1);
				if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2)
					v = v.substring(1, v.length() - 1);
				return v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] b, byte[] pat, int from) {
		outer: for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++)
				if (b[i + j] != pat[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
