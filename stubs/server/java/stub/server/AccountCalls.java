// Stand-in server for the app's backend (not the real server): account calls (login, register, profile, messages).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AccountCalls {
	static final Random random = new Random();
	/** 发出的短信验证码（手机号 → 码）：测试代替手机从这里读 */
	public static final Map<String, String> sms = new HashMap<String, String>();
	/** APPs_version.do 答的当前版本；测试可以改了再改回 "1.0" */
	public static String version = "1.0";

	static void register() {
		StubServer.on("APP_phoneverify.do", r -> {
			// 短信验证码：直接放在 info 里，客户端自己比对
			String code = String.format("%06d", random.nextInt(1000000));
			sms.put(r.p("phone"), code);
			return Reply.ok(null, code);
		});
		StubServer.on("APP_Registerswaa.do", r -> {
			String tel = r.p("reg_tel"), nick = r.p("reg_nickName");
			if (byField("phone", tel) != null)
				return Reply.refuse("该手机号已注册");
			if (byField("nickName", nick) != null)
				return Reply.refuse("该昵称已被使用");
			JsonObject c = new JsonObject();
			c.addProperty("id", Store.nextId("customer"));
			c.addProperty("accountId", tel);
			c.addProperty("nickName", nick);
			c.addProperty("phone", tel);
			c.addProperty("password", r.p("reg_psw"));
			c.addProperty("token", token(c.get("id").getAsLong()));
			c.addProperty("image", "default.png");
			c.addProperty("email", "");
			c.addProperty("sex", 1);
			c.addProperty("age", 20);
			c.addProperty("birthday", "");
			Store.insert("customer", c);
			r.session().user = c;
			return Reply.ok(null, c.get("token").getAsString());
		});
		StubServer.on("APP_Login.do", r -> {
			// nickName 里可能是手机号，也可能是昵称
			String name = r.p("nickName"), psw = r.p("psw");
			for (JsonElement e : Store.table("customer")) {
				JsonObject c = e.getAsJsonObject();
				if ((eq(c, "phone", name) || eq(c, "nickName", name)) && eq(c, "password", psw)) {
					r.session().user = c;
					return Reply.ok(c, "登录成功");
				}
			}
			return Reply.refuse("用户名或密码错误");
		});
		StubServer.on("APP_logout.do", r -> {
			if (r.user() == null)
				return Reply.login();
			r.session().user = null;
			return Reply.ok(null, "已退出登录");
		});
		StubServer.on("APP_ForgetPsw.do", r -> {
			JsonObject c = byField("phone", r.p("phone"));
			if (c == null)
				return Reply.refuse("该手机号未注册");
			c.addProperty("password", r.p("newpsw"));
			return Reply.ok(null, "密码已重置");
		});
		StubServer.on("APP_ModifyPassword.do", r -> {
			JsonObject c = r.user();
			if (c == null)
				return Reply.login();
			if (!eq(c, "password", r.p("oldpsw")))
				return Reply.refuse("原密码错误");
			c.addProperty("password", r.p("newpsw"));
			return Reply.ok(c, "修改成功");
		});
		StubServer.on("APP_ChangeNickName.do", r -> {
			JsonObject c = r.user();
			if (c == null)
				return Reply.login();
			JsonObject other = byField("nickName", r.p("nickName"));
			if (other != null && other != c)
				return Reply.refuse("该昵称已被使用");
			c.addProperty("nickName", r.p("nickName"));
			return Reply.ok(c, "修改成功");
		});
		StubServer.on("APP_ChangeMail.do", r -> {
			if (r.user() == null)
				return Reply.login();
			r.user().addProperty("email", r.p("email"));
			return Reply.ok(null, "修改成功");
		});
		StubServer.on("APP_ChangeSex.do", r -> {
			if (r.user() == null)
				return Reply.login();
			r.user().addProperty("sex", Integer.parseInt(r.p("sex")));
			return Reply.ok(null, "修改成功");
		});
		StubServer.on("APP_ChangeAge.do", r -> {
			if (r.user() == null)
				return Reply.login();
			r.user().addProperty("age", Integer.parseInt(r.p("age")));
			return Reply.ok(null, "修改成功");
		});
		StubServer.on("APP_Changeheadimg.do", r -> {
			// 客户端把回复当字符串读
			if (r.user() == null)
				return Reply.login().toString();
			byte[] img = r.files().get("uploadimg");
			if (img == null)
				return Reply.refuse("没有收到图片").toString();
			// 每次换一个名字，免得客户端的图片缓存还显示旧头像
			String name = r.user().get("id").getAsLong() + "_" + System.currentTimeMillis() + ".JPEG";
			Store.saveFile("customer", name, img);
			r.user().addProperty("image", name);
			return Reply.info(1, name).toString();
		});
		StubServer.on("APP_feedback.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject f = new JsonObject();
			f.addProperty("customerId", r.user().get("id").getAsLong());
			f.addProperty("title", r.p("title"));
			f.addProperty("content", r.p("content"));
			f.addProperty("strtime", Store.now());
			Store.insert("feedback", f);
			return Reply.ok(null, "感谢您的反馈");
		});
		StubServer.on("APP_GetMyMsg.do", r -> {
			if (r.user() == null)
				return Reply.login();
			long me = r.user().get("id").getAsLong();
			JsonArray out = new JsonArray();
			JsonArray all = Store.table("message");
			for (int i = all.size() - 1; i >= 0; i--) {	// 新消息在前
				JsonObject m = all.get(i).getAsJsonObject();
				if (m.get("customerId").getAsLong() == me)
					out.add(m);
			}
			return Reply.ok(out);
		});
		StubServer.on("APPs_version.do", r -> Reply.ok(version));
		StubServer.on("APP_GetSomeOneInfo.do", r -> {
			JsonObject c = Store.find("customer", ForumCalls.num(r.p("id")));
			if (c == null)
				return Reply.refuse("用户不存在");
			JsonObject info = new JsonObject();
			info.add("image", c.get("image"));
			info.add("nickName", c.get("nickName"));
			info.add("email", c.get("email"));
			info.add("birthday", c.get("birthday"));
			info.add("sex", c.get("sex"));
			info.add("age", c.get("age"));
			JsonObject data = new JsonObject();
			data.add("someoneinfo", info);
			data.add("cards", ForumCalls.cardsOf(c.get("id").getAsLong()));
			return Reply.ok(data);
		});
	}

	static JsonObject byField(String field, String value) {
		for (JsonElement e : Store.table("customer")) {
			JsonObject c = e.getAsJsonObject();
			if (eq(c, field, value))
				return c;
		}
		return null;
	}

	static boolean eq(JsonObject o, String field, String value) {
		return value != null && o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
	}

	/** 聊天用的 token */
	static String token(long id) {
		return "tk" + id + "-" + StubServer.newId().substring(0, 16).toLowerCase();
	}
}
