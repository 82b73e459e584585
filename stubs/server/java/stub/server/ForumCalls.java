// Stand-in server for the app's backend (not the real server): community calls (boards, posts, replies).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ForumCalls {
	static final int PAGE = 10;	// 每页帖子数

	static void register() {
		StubServer.on("APP_GetForumLbt.do", r -> Reply.ok(Store.table("forumlbt")));
		StubServer.on("APP_GetForumKindList.do", r -> {
			JsonArray all = new JsonArray();
			for (JsonElement e : Store.table("cardkind"))
				all.add(kindOut(e.getAsJsonObject()));
			JsonObject o = Reply.ok(all);
			if (r.user() == null) {
				o.add("datamore", JsonNull.INSTANCE);	// 未登录：不显示“我的类思群”
			} else {
				JsonArray mine = new JsonArray();
				long me = id(r.user());
				for (JsonElement e : Store.table("mykind")) {
					JsonObject m = e.getAsJsonObject();
					JsonObject k = Store.find("cardkind", m.get("kindId").getAsLong());
					if (m.get("customerId").getAsLong() == me && k != null)
						mine.add(kindOut(k));
				}
				o.add("datamore", mine);
			}
			return o;
		});
		StubServer.on("APP_GetCertainForumList.do", r -> {
			long kind = num(r.p("id"));
			if (Store.find("cardkind", kind) == null)
				return Reply.refuse("没有这个类思群");
			// 客户端不传页码：游标按会话和类思群记住
			String key = "forum.page." + kind;
			Map<String, Object> attrs = r.session().attrs;
			boolean fresh = "true".equals(r.p("isfresh"));
			int page = fresh ? 0 : attrs.containsKey(key) ? (Integer) attrs.get(key) : 1;
			JsonArray stick = new JsonArray(), nomal = new JsonArray();
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : Store.table("card")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("kindId").getAsLong() != kind)
					continue;
				if (c.has("stick") && c.get("stick").getAsInt() == 1) {
					if (fresh)
						stick.add(cardOut(c));
				} else {
					list.add(c);
				}
			}
			list.sort(Comparator.comparingLong((JsonObject c) -> id(c)).reversed());	// 新帖在前
			for (int i = page * PAGE; i < Math.min(list.size(), (page + 1) * PAGE); i++)
				nomal.add(cardOut(list.get(i)));
			if (nomal.size() > 0 || fresh)
				attrs.put(key, page + 1);
			JsonObject data = new JsonObject();
			data.add("stick", stick);
			data.add("nomal", nomal);
			return Reply.ok(data);
		});
		StubServer.on("APP_GetCertainCardtotal.do", r -> {
			JsonObject card = Store.find("card", num(r.p("id")));
			if (card == null)
				return Reply.refuse("帖子不存在");
			JsonObject author = Store.find("customer", card.get("customerId").getAsLong());
			JsonArray replies = new JsonArray();
			for (JsonElement e : Store.table("firstreply")) {
				JsonObject f = e.getAsJsonObject();
				if (f.get("cardId").getAsLong() == id(card))
					replies.add(firstOut(f, card));
			}
			JsonObject data = new JsonObject();
			data.add("card", cardOut(card));
			data.add("authorimg", author == null ? null : author.get("image"));
			data.add("cardfirstreply", replies);
			data.addProperty("isCollect", 0);
			data.addProperty("collectId", 0);
			if (r.user() != null) {
				for (JsonElement e : Store.table("collection")) {
					JsonObject c = e.getAsJsonObject();
					if (c.get("customerId").getAsLong() == id(r.user()) && c.get("type").getAsInt() == 3
							&& c.get("collectionId").getAsLong() == id(card)) {
						data.addProperty("isCollect", 1);
						data.addProperty("collectId", id(c));
					}
				}
			}
			return Reply.ok(data);
		});
		StubServer.on("APP_GetFirstReplytotal.do", r -> {
			JsonObject f = Store.find("firstreply", num(r.p("id")));
			if (f == null)
				return Reply.refuse("回复不存在");
			return Reply.ok(firstOut(f, Store.find("card", f.get("cardId").getAsLong())));
		});
		StubServer.on("APP_PublishFirstReply.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject card = Store.find("card", num(r.p("cardId")));
			if (card == null)
				return Reply.refuse("帖子不存在");
			JsonObject f = new JsonObject();
			f.addProperty("cardId", id(card));
			f.addProperty("customerId", id(r.user()));
			f.addProperty("content", r.p("content"));
			f.addProperty("strREPLYTime", Store.now());
			Store.insert("firstreply", f);
			return Reply.ok(null, "回复成功");
		});
		StubServer.on("APP_PublishSecondReply.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject f = Store.find("firstreply", num(r.p("replyId")));
			if (f == null)
				return Reply.refuse("回复不存在");
			JsonObject s = new JsonObject();
			s.addProperty("cardId", f.get("cardId").getAsLong());
			s.addProperty("replyId", id(f));
			s.addProperty("customerId", id(r.user()));
			s.addProperty("content", r.p("content"));
			s.addProperty("strtime", Store.now());
			Store.insert("secondreply", s);
			return Reply.ok(null, "回复成功");
		});
		StubServer.on("APP_PubNoPic.do", r -> {
			if (r.user() == null)
				return Reply.login();
			if (Store.find("cardkind", num(r.p("kindId"))) == null)
				return Reply.refuse("没有这个类思群");
			newCard(r);
			return Reply.ok(null, "发布成功");
		});
		StubServer.on("APP_PubWithPic.do", r -> {
			// 客户端把回复当字符串读
			if (r.user() == null)
				return Reply.login().toString();
			if (Store.find("cardkind", num(r.p("kindId"))) == null)
				return Reply.refuse("没有这个类思群").toString();
			JsonObject card = newCard(r);
			int n = 0;
			for (String part : r.files().keySet()) {	// 每张图一个文件段，段名就是文件名
				if (n == 5)
					break;
				String name = r.fileName(part) != null ? r.fileName(part) : part;
				Store.saveFile("card", name, r.files().get(part));
				card.addProperty(n == 0 ? "image" : "image" + (n + 1), name);
				n++;
			}
			return Reply.ok(null, "发布成功").toString();
		});
		StubServer.on("APP_AddMyCardKind.do", r -> {
			if (r.user() == null)
				return Reply.login();
			long kind = num(r.p("id"));
			if (Store.find("cardkind", kind) == null)
				return Reply.refuse("没有这个类思群");
			if (myKind(id(r.user()), kind) != null)
				return Reply.refuse("您已经加入了");
			JsonObject m = new JsonObject();
			m.addProperty("customerId", id(r.user()));
			m.addProperty("kindId", kind);
			Store.insert("mykind", m);
			return Reply.ok(null, "加入成功");
		});
		StubServer.on("APP_DelMyCardKind.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject m = myKind(id(r.user()), num(r.p("id")));
			if (m == null)
				return Reply.refuse("您还没有加入");
			Store.table("mykind").remove(m);
			return Reply.ok(null, "已退出");
		});
		StubServer.on("APP_GetMyCard.do", r -> {
			if (r.user() == null)
				return Reply.login();
			long me = id(r.user());
			// 我的回复：一楼回复和楼中回复都算，新的在前
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement e : Store.table("firstreply")) {
				JsonObject f = e.getAsJsonObject();
				if (f.get("customerId").getAsLong() == me)
					mine.add(myReply(f.get("cardId").getAsLong(), f.get("strREPLYTime").getAsString(), f));
			}
			for (JsonElement e : Store.table("secondreply")) {
				JsonObject s = e.getAsJsonObject();
				if (s.get("customerId").getAsLong() == me)
					mine.add(myReply(s.get("cardId").getAsLong(), s.get("strtime").getAsString(), s));
			}
			mine.sort(Comparator.comparing((JsonObject o) -> o.get("strReplyTime").getAsString()).reversed());
			JsonArray myreply = new JsonArray();
			for (JsonObject o : mine)
				myreply.add(o);
			JsonObject data = new JsonObject();
			data.add("mycard", cardsOf(me));
			data.add("myreply", myreply);
			return Reply.ok(data);
		});
		StubServer.on("APP_GetReplyMe.do", r -> {
			if (r.user() == null)
				return Reply.login();
			long me = id(r.user());
			// 别人回我的帖子，和别人在我的楼层里的回复
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : Store.table("firstreply")) {
				JsonObject f = e.getAsJsonObject();
				JsonObject card = Store.find("card", f.get("cardId").getAsLong());
				if (card != null && card.get("customerId").getAsLong() == me && f.get("customerId").getAsLong() != me)
					list.add(replyMe(card, f, f.get("strREPLYTime").getAsString()));
			}
			for (JsonElement e : Store.table("secondreply")) {
				JsonObject s = e.getAsJsonObject();
				JsonObject f = Store.find("firstreply", s.get("replyId").getAsLong());
				JsonObject card = Store.find("card", s.get("cardId").getAsLong());
				if (f != null && card != null && f.get("customerId").getAsLong() == me && s.get("customerId").getAsLong() != me)
					list.add(replyMe(card, s, s.get("strtime").getAsString()));
			}
			list.sort(Comparator.comparing((JsonObject o) -> o.get("strtime").getAsString()).reversed());
			JsonArray replyme = new JsonArray();
			for (JsonObject o : list)
				replyme.add(o);
			JsonObject data = new JsonObject();
			data.add("replyme", replyme);
			return Reply.ok(data);
		});
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	static long id(JsonObject o) {
		return o.get("id").getAsLong();
	}

	static JsonObject kindOut(JsonObject k) {
		JsonObject o = k.deepCopy();
		int n = 0;
		for (JsonElement e : Store.table("card"))
			if (e.getAsJsonObject().get("kindId").getAsLong() == id(k))
				n++;
		o.addProperty("cardCount", n);
		return o;
	}

	/** A card as the app reads it: the author's current nickname and the reply count added. */
	static JsonObject cardOut(JsonObject c) {
		JsonObject o = c.deepCopy();
		JsonObject author = Store.find("customer", c.get("customerId").getAsLong());
		o.add("nickName", author == null ? null : author.get("nickName"));
		int n = 0;
		for (JsonElement e : Store.table("firstreply"))
			if (e.getAsJsonObject().get("cardId").getAsLong() == id(c))
				n++;
		for (JsonElement e : Store.table("secondreply"))
			if (e.getAsJsonObject().get("cardId").getAsLong() == id(c))
				n++;
		o.addProperty("replyCount", n);
		return o;
	}

	/** Someone's cards, newest first. */
	static JsonArray cardsOf(long customerId) {
		JsonArray out = new JsonArray();
		JsonArray all = Store.table("card");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject c = all.get(i).getAsJsonObject();
			if (c.get("customerId").getAsLong() == customerId)
				out.add(cardOut(c));
		}
		return out;
	}

	/** A floor with its sub-replies; flag 1 = written by the card's author. */
	static JsonObject firstOut(JsonObject f, JsonObject card) {
		long author = card == null ? -1 : card.get("customerId").getAsLong();
		JsonObject o = f.deepCopy();
		JsonObject who = Store.find("customer", f.get("customerId").getAsLong());
		o.add("nickName", who == null ? null : who.get("nickName"));
		o.add("headimage", who == null ? null : who.get("image"));
		o.addProperty("flag", f.get("customerId").getAsLong() == author ? 1 : 0);
		JsonArray second = new JsonArray();
		for (JsonElement e : Store.table("secondreply")) {
			JsonObject s = e.getAsJsonObject();
			if (s.get("replyId").getAsLong() != id(f))
				continue;
			JsonObject so = s.deepCopy();
			JsonObject sw = Store.find("customer", s.get("customerId").getAsLong());
			so.add("nickName", sw == null ? null : sw.get("nickName"));
			so.addProperty("flag", s.get("customerId").getAsLong() == author ? 1 : 0);
			second.add(so);
		}
		o.add("cardsecondreply", second);
		return o;
	}

	static JsonObject newCard(Req r) {
		JsonObject c = new JsonObject();
		c.addProperty("kindId", num(r.p("kindId")));
		c.addProperty("customerId", id(r.user()));
		c.addProperty("title", r.p("title"));
		c.addProperty("content", r.p("content"));
		c.addProperty("strPublishTime", Store.now());
		c.addProperty("stick", 0);
		return Store.insert("card", c);
	}

	static JsonObject myKind(long customerId, long kindId) {
		for (JsonElement e : Store.table("mykind")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("customerId").getAsLong() == customerId && m.get("kindId").getAsLong() == kindId)
				return m;
		}
		return null;
	}

	static JsonObject myReply(long cardId, String time, JsonObject reply) {
		JsonObject card = Store.find("card", cardId);
		JsonObject o = new JsonObject();
		o.addProperty("cardId", cardId);
		o.addProperty("strReplyTime", time);
		o.add("content", reply.get("content"));
		o.add("title", card == null ? null : card.get("title"));
		return o;
	}

	static JsonObject replyMe(JsonObject card, JsonObject reply, String time) {
		JsonObject who = Store.find("customer", reply.get("customerId").getAsLong());
		JsonObject o = new JsonObject();
		o.addProperty("cardId", id(card));
		o.add("headimage", who == null ? null : who.get("image"));
		o.add("nickName", who == null ? null : who.get("nickName"));
		o.addProperty("strtime", time);
		o.add("title", card.get("title"));
		o.add("content", reply.get("content"));
		return o;
	}
}
