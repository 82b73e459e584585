// Stand-in server for the app's backend (not the real server): in-memory tables seeded from seed/*.json, and upload files.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class Store {
	static final Map<String, JsonArray> tables = new HashMap<String, JsonArray>();
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();	// uploads made at run time, "folder/name"
	static File uploadDir;

	/** Empties everything and loads every *.json file of the seed dir. */
	static void load(File seedDir, File upload) throws Exception {
		tables.clear();
		files.clear();
		uploadDir = upload;
		File[] list = seedDir.listFiles();
		if (list == null)
			throw new IllegalStateException("no seed dir " + seedDir.getAbsolutePath());
		Arrays.sort(list);
		for (File f : list) {
			if (!f.getName().endsWith(".json"))
				continue;
			try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
				JsonObject o = JsonParser.parseReader(in).getAsJsonObject();
				for (Entry<String, JsonElement> e : o.entrySet())
					table(e.getKey()).addAll(e.getValue().getAsJsonArray());
			}
		}
	}

	static JsonArray table(String name) {
		JsonArray t = tables.get(name);
		if (t == null) {
			t = new JsonArray();
			tables.put(name, t);
		}
		return t;
	}

	static JsonObject find(String table, long id) {
		for (JsonElement e : table(table)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("id") && o.get("id").getAsLong() == id)
				return o;
		}
		return null;
	}

	static long nextId(String table) {
		long max = 0;
		for (JsonElement e : table(table)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("id"))
				max = Math.max(max, o.get("id").getAsLong());
		}
		return max + 1;
	}

	static JsonObject insert(String table, JsonObject row) {
		if (!row.has("id"))
			row.addProperty("id", nextId(table));
		table(table).add(row);
		return row;
	}

	static void saveFile(String folder, String name, byte[] bytes) {
		files.put(folder + "/" + name, bytes);
	}

	/** Memory first, then disk; null when absent. */
	static byte[] file(String folder, String name) throws Exception {
		byte[] b = files.get(folder + "/" + name);
		if (b != null)
			return b;
		File f = new File(new File(uploadDir, folder), name);
		if (!f.isFile() || !f.getCanonicalPath().startsWith(uploadDir.getCanonicalPath()))
			return null;
		return Files.readAllBytes(f.toPath());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
