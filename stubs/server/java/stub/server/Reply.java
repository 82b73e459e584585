// Stand-in server for the app's backend (not the real server): the {code, info, data} envelope.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Reply {
	static final Gson GSON = new Gson();

	static JsonObject ok(Object data) {
		return ok(data, "成功");
	}

	static JsonObject ok(Object data, String info) {
		JsonObject o = info(1, info);
		if (data != null)
			o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		return o;
	}

	static JsonObject info(int code, String info) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("info", info);
		return o;
	}

	static JsonObject refuse(String info) {
		return info(0, info);
	}

	static JsonObject login() {
		return info(-1, "请先登录");
	}
}
