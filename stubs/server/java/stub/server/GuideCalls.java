// Stand-in server for the app's backend (not the real server): guide calls (article sections, wine countries/areas) and their pages.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GuideCalls {
	static final String BASE = "http://203.0.113.10/ylw/";
	// 文章栏目：名字与类型号（1 味道 … 7 姿势）
	static final String[] SECTIONS = { "Taste", "View", "Audition", "Picture", "Walk", "Kitchen", "Posture" };
	static final String[] TITLES = { "味道", "观点", "视听", "图说", "行走", "厨舍", "姿势" };
	static final int JN = 8, MZ = 9;

	static void register() {
		for (int i = 0; i < SECTIONS.length; i++) {
			final int type = i + 1;
			StubServer.on("APP_Get" + SECTIONS[i] + "Cat.do", r -> Reply.ok(rows("category", "type", type)));
			StubServer.on("APP_Get" + SECTIONS[i] + "Articles.do", r -> {
				long cat = ForumCalls.num(r.p("id"));
				JsonArray out = new JsonArray();
				for (JsonElement e : Store.table("article")) {
					JsonObject a = e.getAsJsonObject();
					if (a.get("type").getAsInt() == type && a.get("categoryId").getAsLong() == cat)
						out.add(articleOut(a));
				}
				return Reply.ok(out);
			});
		}
		StubServer.on("APP_GetJnCountries.do", r -> Reply.ok(rows("country", "type", JN)));
		StubServer.on("APP_GetMzCountries.do", r -> Reply.ok(rows("country", "type", MZ)));
		StubServer.on("APP_GetJnArea.do", r -> areas(r, JN));
		StubServer.on("APP_GetMzArea.do", r -> areas(r, MZ));
		StubServer.on("APP_GetJnAreaArticles.do", r -> areaGoods(r, JN));
		StubServer.on("APP_GetMzAreaArticles.do", r -> areaGoods(r, MZ));

		StubServer.on("APP_article_detail.do", r -> {
			JsonObject a = Store.find("article", ForumCalls.num(r.p("id")));
			if (a == null || a.get("type").getAsInt() != (int) ForumCalls.num(r.p("type")))
				return page("文章", "<p>文章不存在</p>");
			StringBuilder b = new StringBuilder();
			b.append("<h2>").append(esc(s(a, "name"))).append("</h2>");
			b.append("<p class=\"t\">").append(esc(TITLES[a.get("type").getAsInt() - 1])).append(" · ")
					.append(esc(s(a, "strpubtime"))).append("</p>");
			if (a.has("link"))
				b.append("<p class=\"t\">视频</p>");
			b.append(img("article", s(a, "image")));
			b.append("<p><b>").append(esc(s(a, "description"))).append("</b></p>");
			b.append(paras(s(a, "content")));
			return page(s(a, "name"), b.toString());
		});
		// 视频文章的 link：播放页（占位，没有真的视频文件）
		StubServer.on("APP_video.do", r -> {
			JsonObject a = Store.find("article", ForumCalls.num(r.p("id")));
			if (a == null || !a.has("link"))
				return page("视频", "<p>视频不存在</p>");
			return page(s(a, "name"), "<h2>" + esc(s(a, "name")) + "</h2><video controls width=\"100%\" poster=\""
					+ BASE + "upload/article/" + esc(s(a, "image")) + "\"></video><p>" + esc(s(a, "description")) + "</p>");
		});
		StubServer.on("APP_mz_detail.do", r -> {
			JsonObject g = Store.find("areagoods", ForumCalls.num(r.p("id")));
			if (g == null)
				return page("名庄", "<p>没有这个名庄</p>");
			JsonObject area = Store.find("area", g.get("areaId").getAsLong());
			JsonObject country = area == null ? null : Store.find("country", area.get("countryId").getAsLong());
			StringBuilder b = new StringBuilder();
			b.append("<h2>").append(esc(s(g, "name"))).append("</h2>");
			if (area != null)
				b.append("<p class=\"t\">").append(esc(country == null ? "" : s(country, "name"))).append(" · ")
						.append(esc(s(area, "areaName"))).append("</p>");
			b.append(img("goods", s(g, "image")));
			b.append("<p><b>").append(esc(s(g, "description"))).append("</b></p>");
			b.append(paras(s(g, "detail")));
			b.append("<p>参考价 ¥").append(g.get("currentPrice").getAsString()).append("　销量 ")
					.append(g.get("saleCount").getAsString()).append("</p>");
			return page(s(g, "name"), b.toString());
		});
		StubServer.on("APP_activity_detail.do", r -> {
			JsonObject a = Store.find("activity", ForumCalls.num(r.p("id")));
			if (a == null)
				return page("活动", "<p>活动不存在</p>");
			StringBuilder b = new StringBuilder();
			b.append("<h2>").append(esc(s(a, "title"))).append("</h2>");
			b.append("<p class=\"t\">").append(esc(s(a, "strtime"))).append("</p>");
			b.append(img("lbt", s(a, "image")));
			b.append(paras(s(a, "content")));
			return page(s(a, "title"), b.toString());
		});
		StubServer.on("APP_shequ_advertise.do", r -> {
			// 社区推广：介绍现有的类思群
			StringBuilder b = new StringBuilder("<h2>来社区聊聊吃喝</h2><p>加入感兴趣的类思群，和同好一起分享。</p>");
			for (JsonElement e : Store.table("cardkind")) {
				JsonObject k = ForumCalls.kindOut(e.getAsJsonObject());
				b.append("<h3>").append(esc(s(k, "name"))).append("</h3>");
				b.append("<p>").append(esc(s(k, "description"))).append("（").append(k.get("cardCount").getAsInt())
						.append(" 帖）</p>");
			}
			return page("社区推广", b.toString());
		});
		StubServer.on("APP_shequ_diaocha.do", r -> {
			// 社区调查：问卷表单提交回本页，答卷记下后致谢
			if (r.p("board") != null) {
				JsonObject a = new JsonObject();
				a.addProperty("board", r.p("board"));
				a.addProperty("often", r.p("often"));
				a.addProperty("advice", r.p("advice"));
				a.addProperty("strtime", Store.now());
				Store.insert("survey", a);
				return page("社区调查", "<h2>谢谢参与</h2><p>您的意见我们已经收到。</p>");
			}
			StringBuilder b = new StringBuilder("<h2>社区调查</h2><form method=\"post\" action=\"APP_shequ_diaocha.do\">");
			b.append("<p>您最常逛的类思群：</p>");
			for (JsonElement e : Store.table("cardkind")) {
				String n = esc(s(e.getAsJsonObject(), "name"));
				b.append("<label><input type=\"radio\" name=\"board\" value=\"").append(n).append("\">").append(n)
						.append("</label><br>");
			}
			b.append("<p>您多久来一次社区：</p>");
			for (String o : new String[] { "每天", "每周", "偶尔" })
				b.append("<label><input type=\"radio\" name=\"often\" value=\"").append(o).append("\">").append(o)
						.append("</label><br>");
			b.append("<p>您的建议：</p><textarea name=\"advice\" rows=\"4\" style=\"width:100%\"></textarea>");
			b.append("<p><input type=\"submit\" value=\"提交\"></p></form>");
			return page("社区调查", b.toString());
		});
	}

	static JsonArray rows(String table, String field, int value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Store.table(table)) {
			JsonObject o = e.getAsJsonObject();
			if (o.get(field).getAsInt() == value)
				out.add(o);
		}
		return out;
	}

	static JsonObject articleOut(JsonObject a) {
		JsonObject o = a.deepCopy();
		o.remove("content");	// 正文只在详情页里
		return o;
	}

	static JsonObject areas(Req r, int type) {
		JsonObject c = Store.find("country", ForumCalls.num(r.p("id")));
		if (c == null || c.get("type").getAsInt() != type)
			return Reply.ok(new JsonArray());
		return Reply.ok(rows("area", "countryId", c.get("id").getAsInt()));
	}

	static JsonObject areaGoods(Req r, int type) {
		JsonObject a = Store.find("area", ForumCalls.num(r.p("id")));
		JsonObject c = a == null ? null : Store.find("country", a.get("countryId").getAsLong());
		if (c == null || c.get("type").getAsInt() != type)
			return Reply.ok(new JsonArray());
		return Reply.ok(rows("areagoods", "areaId", a.get("id").getAsInt()));
	}

	static String s(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String paras(String text) {
		StringBuilder b = new StringBuilder();
		for (String p : text.split("\n"))
			if (!p.trim().isEmpty())
				b.append("<p>").append(esc(p)).append("</p>");
		return b.toString();
	}

	static String img(String folder, String name) {
		return name.isEmpty() ? "" : "<img src=\"" + BASE + "upload/" + folder + "/" + esc(name) + "\">";
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
				+ "<style>body{font-family:sans-serif;margin:12px;color:#333}img{width:100%}.t{color:#999;font-size:13px}</style>"
				+ "</head><body>" + body + "</body></html>";
	}
}
