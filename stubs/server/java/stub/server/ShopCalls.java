// Stand-in server for the app's backend (not the real server): mall, goods, flash sale, cart, addresses,
// orders, collections, search, academy and their pages, on the in-memory tables of seed/shop.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ShopCalls {
	// 订单状态 (CustomerOrder.state): 1 待付款, 2 已取消, 3 待发货, 4 已发货, 5 待评价, 6 已完成, 7 退款中, 8 已退款
	static final int FLAG_GOODS = 2, FLAG_FLASH = 3;

	/** 测试用：第id场抢购改在endtime（毫秒）结束，返回原来的结束时间，用完改回 */
	public static long roundEnd(long id, long endtime) {
		synchronized (StubServer.lock) {
			JsonObject round = Store.find("flashround", id);
			long old = L(round, "endtime");
			round.addProperty("endtime", endtime);
			return old;
		}
	}

	static void register() {
		// 抢购场次: seed times are minutes relative to the server start
		long t = System.currentTimeMillis();
		for (JsonObject round : rows("flashround")) {
			round.addProperty("starttime", t + round.get("startMinutes").getAsLong() * 60000);
			round.addProperty("endtime", t + round.get("endMinutes").getAsLong() * 60000);
		}

		// 轮播图: AppSlideImage {id (goods/card/activity id), image, title, flag 1 goods / 2 card / 3 activity}
		StubServer.on("APP_GetMallLbt.do", r -> Reply.ok(Store.table("mallbanner")));

		StubServer.on("APP_GetRound.do", r -> {
			JsonObject round = currentRound();
			if (round == null)
				return Reply.refuse("暂无抢购场次");
			return Reply.ok(roundJson(round));
		});

		StubServer.on("APP_GetFlashSaleList.do", r -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject round : rows("flashround"))
				if (onlive(round) != 2)
					list.add(round);
			list.sort((x, y) -> Long.compare(x.get("starttime").getAsLong(), y.get("starttime").getAsLong()));
			JsonArray flashround = new JsonArray();
			for (JsonObject round : list) {
				JsonArray flashgood = new JsonArray();
				for (JsonObject g : rows("flashgoods"))
					if (L(g, "roundId") == L(round, "id"))
						flashgood.add(flashJson(g));
				JsonObject o = new JsonObject();
				o.add("round", roundJson(round));
				o.add("flashgood", flashgood);
				flashround.add(o);
			}
			JsonObject data = new JsonObject();
			data.add("flashround", flashround);
			return Reply.ok(data);
		});

		StubServer.on("APP_GetNormalGoodsList.do", r -> {
			int type = Integer.parseInt(r.p("type"));
			JsonArray goods = new JsonArray();
			for (JsonObject g : rows("goods"))
				if (I(g, "type") == type)
					goods.add(goodsJson(g));
			JsonObject data = new JsonObject();
			data.add("goods", goods);
			return Reply.ok(data);
		});

		StubServer.on("APP_GetCertainGoodsTotal.do", r -> {
			long id = Long.parseLong(r.p("goodsId"));
			int flag = Integer.parseInt(r.p("flag"));
			JsonObject data = new JsonObject();
			if (flag == FLAG_FLASH) {
				JsonObject g = Store.find("flashgoods", id);
				if (g == null)
					return Reply.refuse("商品不存在");
				data.add("good", flashJson(g));
				data.add("goodsremark", remarks(id, flag));
				return Reply.ok(data);
			}
			JsonObject g = Store.find("goods", id);
			if (g == null)
				return Reply.refuse("商品不存在");
			data.add("good", goodsJson(g));
			data.add("goodsremark", remarks(id, flag));
			JsonObject c = r.user() == null ? null
					: collected(L(r.user(), "id"), 1, id, null);
			data.addProperty("isCollect", c == null ? 0 : 1);
			data.addProperty("collectId", c == null ? 0 : L(c, "id"));
			return Reply.ok(data);
		});

		StubServer.on("APP_GetCertainGoodsRemarks.do", r -> {
			JsonObject data = new JsonObject();
			data.add("goodsremark", remarks(Long.parseLong(r.p("goodsId")), Integer.parseInt(r.p("flag"))));
			return Reply.ok(data);
		});

		// 收藏: type 1 商品, 2 文章, 3 帖子
		StubServer.on("APP_AddCollect.do", r -> {
			if (r.user() == null)
				return Reply.login();
			long uid = L(r.user(), "id");
			int type = Integer.parseInt(r.p("type"));
			long cid = Long.parseLong(r.p("collectionId"));
			int agt = Integer.parseInt(r.p("articleGoodType"));
			JsonObject c = collected(uid, type, cid, agt);
			if (c == null) {
				c = new JsonObject();
				c.addProperty("customerId", uid);
				c.addProperty("type", type);
				c.addProperty("collectionId", cid);
				c.addProperty("articleGoodType", agt);
				c.addProperty("name", r.p("name"));
				c.addProperty("image", r.p("image"));
				c.addProperty("description", r.p("description"));
				Store.insert("collection", c);
			}
			return Reply.ok(c.get("id"), "收藏成功");
		});

		StubServer.on("APP_RemoveCollect.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject c = Store.find("collection", Long.parseLong(r.p("id")));
			if (c == null || L(c, "customerId") != L(r.user(), "id"))
				return Reply.refuse("收藏不存在");
			Store.table("collection").remove(c);
			return Reply.ok(null, "已取消收藏");
		});

		StubServer.on("APP_CheckCollect.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject c = collected(L(r.user(), "id"), Integer.parseInt(r.p("type")),
					Long.parseLong(r.p("collectionId")), Integer.parseInt(r.p("articleGoodType")));
			return c == null ? Reply.ok(null, "未收藏") : Reply.ok(collectionJson(c), "已收藏");
		});

		StubServer.on("APP_GetAllCollection.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonArray[] kinds = { new JsonArray(), new JsonArray(), new JsonArray() };
			for (JsonObject c : rows("collection"))
				if (L(c, "customerId") == L(r.user(), "id") && I(c, "type") >= 1 && I(c, "type") <= 3)
					kinds[I(c, "type") - 1].add(collectionJson(c));
			JsonObject data = new JsonObject();
			data.add("goods", kinds[0]);
			data.add("article", kinds[1]);
			data.add("card", kinds[2]);
			return Reply.ok(data);
		});

		// 搜索: type 1 商品 (AppGoodsLists), 2 文章 (Articles)
		StubServer.on("APP_Search.do", r -> {
			String key = r.p("keyword") == null ? "" : r.p("keyword").trim();
			if ("2".equals(r.p("type"))) {
				JsonArray a = new JsonArray();
				// GuideCalls' table "article" (seed/guide.json)
				for (JsonObject o : rows("article"))
					if (has(o, "name", key) || has(o, "description", key))
						a.add(copy(o, "id", "type", "name", "image", "description", "strpubtime", "link"));
				return Reply.ok(a);
			}
			JsonArray goods = new JsonArray();
			for (JsonObject g : rows("goods"))
				if (has(g, "name", key) || has(g, "description", key))
					goods.add(goodsJson(g));
			JsonObject data = new JsonObject();
			data.add("goods", goods);
			return Reply.ok(data);
		});

		// 购物车
		StubServer.on("APP_AddToCart.do", r -> {
			if (r.user() == null)
				return Reply.login();
			long uid = L(r.user(), "id");
			long gid = Long.parseLong(r.p("goodsId"));
			int flag = Integer.parseInt(r.p("flag"));
			int count = Integer.parseInt(r.p("goodsCount"));
			for (JsonObject c : rows("cart"))
				if (L(c, "customerId") == uid && L(c, "goodId") == gid && I(c, "flag") == flag) {
					c.addProperty("goodsCount", I(c, "goodsCount") + count);
					return Reply.ok(null, "已加入购物车");
				}
			JsonObject c = new JsonObject();
			c.addProperty("customerId", uid);
			c.addProperty("goodId", gid);
			c.addProperty("goodsName", r.p("goodsName"));
			c.addProperty("image", r.p("image"));
			c.addProperty("price", Float.parseFloat(r.p("price")));
			c.addProperty("goodsCount", count);
			c.addProperty("flag", flag);
			Store.insert("cart", c);
			return Reply.ok(null, "已加入购物车");
		});

		StubServer.on("APP_GetCartList.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonArray list = new JsonArray();
			for (JsonObject c : rows("cart"))
				if (L(c, "customerId") == L(r.user(), "id"))
					list.add(copy(c, "id", "goodId", "goodsName", "image", "price", "goodsCount", "flag"));
			JsonObject data = new JsonObject();
			data.add("cartlist", list);
			return Reply.ok(data);
		});

		StubServer.on("APP_RemoveCartItem.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject c = Store.find("cart", Long.parseLong(r.p("id")));
			if (c == null || L(c, "customerId") != L(r.user(), "id"))
				return Reply.refuse("购物车中没有该商品");
			Store.table("cart").remove(c);
			return Reply.ok(null, "删除成功");
		});

		// 收货地址
		StubServer.on("APP_GetUserAddrList.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonArray list = new JsonArray();
			for (JsonObject a : rows("customerlocation"))
				if (L(a, "customerId") == L(r.user(), "id"))
					list.add(copy(a, "name", "phone", "location"));
			JsonObject data = new JsonObject();
			data.add("customerLocationlist", list);
			return Reply.ok(data);
		});

		StubServer.on("APP_AddAddress.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject a = new JsonObject();
			a.addProperty("customerId", L(r.user(), "id"));
			a.addProperty("name", r.p("name"));
			a.addProperty("phone", r.p("phone"));
			a.addProperty("location", r.p("location"));
			Store.insert("customerlocation", a);
			return Reply.ok(null, "添加成功");
		});

		// 订单: multipart, goodsCount/goodId/flag repeated per goods line, read by position
		StubServer.on("APP_CommitOrder.do", r -> {
			if (r.user() == null)
				return Reply.login().toString();
			List<String> counts = r.all("goodsCount"), ids = r.all("goodId"), flags = r.all("flag");
			if (ids.isEmpty() || counts.size() != ids.size() || flags.size() != ids.size())
				return Reply.refuse("请选择商品").toString();
			List<JsonObject> lines = new ArrayList<JsonObject>();
			List<JsonObject> source = new ArrayList<JsonObject>();
			float total = 0;
			for (int i = 0; i < ids.size(); i++) {
				long gid = Long.parseLong(ids.get(i));
				int flag = Integer.parseInt(flags.get(i));
				int count = Integer.parseInt(counts.get(i));
				JsonObject g = Store.find(flag == FLAG_FLASH ? "flashgoods" : "goods", gid);
				if (g == null || count < 1)
					return Reply.refuse("商品不存在").toString();
				float price;
				if (flag == FLAG_FLASH) {
					JsonObject round = Store.find("flashround", L(g, "roundId"));
					if (round == null || onlive(round) != 1)
						return Reply.refuse(S(g, "name") + " 不在抢购时间内").toString();
					if (I(g, "number") < count)
						return Reply.refuse(S(g, "name") + " 库存不足").toString();
					price = F(g, "price");
				} else {
					price = F(g, "currentPrice");
				}
				JsonObject line = new JsonObject();
				line.addProperty("goodId", gid);
				line.addProperty("goodsName", S(g, "name"));
				line.addProperty("image", S(g, "image"));
				line.addProperty("price", price);
				line.addProperty("goodsCount", count);
				line.addProperty("flag", flag);
				lines.add(line);
				source.add(g);
				total += price * count;
			}
			JsonObject order = new JsonObject();
			order.addProperty("id", Store.nextId("customerorder"));
			String number = orderNumber(L(order, "id"));
			order.addProperty("customerId", L(r.user(), "id"));
			order.addProperty("orderNumber", number);
			order.addProperty("orderTime", Store.now());
			order.addProperty("totalPrice", Math.round(total * 100) / 100f);
			order.addProperty("name", r.p("name"));
			order.addProperty("phone", r.p("phone"));
			order.addProperty("location", r.p("location"));
			order.addProperty("remark", r.p("remark") == null ? "" : r.p("remark"));
			order.addProperty("state", 1);
			Store.insert("customerorder", order);
			for (int i = 0; i < lines.size(); i++) {
				JsonObject line = lines.get(i), g = source.get(i);
				line.addProperty("orderNumber", number);
				Store.insert("ordergoods", line);
				g.addProperty("saleCount", L(g, "saleCount") + I(line, "goodsCount"));
				if (I(line, "flag") == FLAG_FLASH)
					g.addProperty("number", I(g, "number") - I(line, "goodsCount"));
			}
			JsonObject data = new JsonObject();
			data.addProperty("orderNumber", number);
			data.add("totalPrice", order.get("totalPrice"));
			return Reply.ok(data, "下单成功").toString();
		});

		StubServer.on("APP_GetMyOrderList.do", r -> {
			if (r.user() == null)
				return Reply.login();
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject o : rows("customerorder"))
				if (L(o, "customerId") == L(r.user(), "id"))
					mine.add(o);
			mine.sort((x, y) -> Long.compare(L(y, "id"), L(x, "id")));
			JsonArray myorders = new JsonArray();
			for (JsonObject o : mine) {
				JsonArray lines = new JsonArray();
				for (JsonObject l : rows("ordergoods"))
					if (S(l, "orderNumber").equals(S(o, "orderNumber")))
						lines.add(copy(l, "id", "orderNumber", "goodId", "goodsName", "image", "price", "goodsCount", "flag"));
				if (lines.size() == 0)
					continue;
				JsonObject m = new JsonObject();
				m.add("customerOrder", orderJson(o));
				m.add("ordergoodslist", lines);
				myorders.add(m);
			}
			JsonObject data = new JsonObject();
			data.add("myorders", myorders);
			return Reply.ok(data);
		});

		StubServer.on("APP_CancleOrder.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject o = order(r, r.p("ordernumber"));
			if (o == null)
				return Reply.refuse("订单不存在");
			if (I(o, "state") != 1)
				return Reply.refuse("该订单不能取消");
			o.addProperty("state", 2);
			// 退回销量和抢购库存
			for (JsonObject l : rows("ordergoods")) {
				JsonObject g = !S(l, "orderNumber").equals(S(o, "orderNumber")) ? null
						: Store.find(I(l, "flag") == FLAG_FLASH ? "flashgoods" : "goods", L(l, "goodId"));
				if (g == null)
					continue;
				g.addProperty("saleCount", L(g, "saleCount") - I(l, "goodsCount"));
				if (I(l, "flag") == FLAG_FLASH)
					g.addProperty("number", I(g, "number") + I(l, "goodsCount"));
			}
			return Reply.ok(null, "订单已取消");
		});

		StubServer.on("APP_ConfirmGetOrder.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject o = Store.find("customerorder", Long.parseLong(r.p("id")));
			if (o == null || L(o, "customerId") != L(r.user(), "id"))
				return Reply.refuse("订单不存在");
			if (I(o, "state") != 4)
				return Reply.refuse("该订单不能确认收货");
			o.addProperty("state", 5);
			return Reply.ok(null, "已确认收货");
		});

		StubServer.on("APP_refundorder.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject o = order(r, r.p("orderNumber"));
			if (o == null)
				return Reply.refuse("订单不存在");
			if (I(o, "state") != 3)
				return Reply.refuse("该订单不能申请退款");
			JsonObject f = new JsonObject();
			f.addProperty("customerId", L(r.user(), "id"));
			f.addProperty("orderNumber", S(o, "orderNumber"));
			f.addProperty("reason", r.p("reason"));
			f.addProperty("style", r.p("style"));
			f.addProperty("refundAccountId", r.p("refundAccountId"));
			f.addProperty("time", Store.now());
			Store.insert("refund", f);
			o.addProperty("state", 7);
			return Reply.ok(null, "退款申请已提交");
		});

		// 评价: id/level/content are "#$#"-joined, one value per order goods line
		StubServer.on("APP_CommentOrder.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject o = order(r, r.p("orderNumber"));
			if (o == null)
				return Reply.refuse("订单不存在");
			if (I(o, "state") != 5)
				return Reply.refuse("该订单不能评价");
			String sep = Pattern.quote("#$#");
			String[] ids = r.p("id").split(sep, -1), levels = r.p("level").split(sep, -1),
					contents = r.p("content").split(sep, -1);
			if (levels.length != ids.length || contents.length != ids.length)
				return Reply.refuse("评价内容有误");
			List<JsonObject> lines = new ArrayList<JsonObject>();
			for (String id : ids) {
				JsonObject l = Store.find("ordergoods", Long.parseLong(id.trim()));
				if (l == null || !S(l, "orderNumber").equals(S(o, "orderNumber")))
					return Reply.refuse("订单中没有该商品");
				lines.add(l);
			}
			for (int i = 0; i < lines.size(); i++) {
				JsonObject l = lines.get(i);
				JsonObject m = new JsonObject();
				m.addProperty("goodsId", L(l, "goodId"));
				m.addProperty("flag", I(l, "flag"));
				m.addProperty("nickName", S(r.user(), "nickName"));
				m.addProperty("level", Float.parseFloat(levels[i].trim()));
				m.addProperty("content", contents[i]);
				m.addProperty("strRemarkTime", Store.now());
				m.addProperty("goodsName", S(l, "goodsName"));
				Store.insert("goodsremark", m);
			}
			o.addProperty("state", 6);
			return Reply.ok(null, "评价成功");
		});

		// 学院
		StubServer.on("APP_GetAcademyList.do", r -> Reply.ok(Store.table("academy")));

		StubServer.on("APP_GetMyAcademyList.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonArray a = new JsonArray();
			for (JsonObject o : rows("academyorder")) {
				// 已付款的课程 (state 1 = 待付款)
				if (L(o, "customerId") != L(r.user(), "id") || I(o, "state") == 1)
					continue;
				JsonObject c = Store.find("academy", L(o, "academyId"));
				if (c != null && !a.contains(c))
					a.add(c);
			}
			return Reply.ok(a);
		});

		StubServer.on("APP_CommitAcademy.do", r -> {
			if (r.user() == null)
				return Reply.login();
			JsonObject c = Store.find("academy", Long.parseLong(r.p("id")));
			if (c == null)
				return Reply.refuse("课程不存在");
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.nextId("academyorder"));
			String number = "A" + orderNumber(L(o, "id"));
			o.addProperty("customerId", L(r.user(), "id"));
			o.addProperty("academyId", L(c, "id"));
			o.addProperty("state", 1);
			Store.insert("academyorder", o);
			JsonObject data = new JsonObject();
			data.addProperty("orderNumber", number);
			data.add("totalPrice", c.get("price"));
			return Reply.ok(data, "下单成功");
		});

		// 页面 (WebView)
		StubServer.on("APP_goods_detail.do", r -> {
			long id = Long.parseLong(r.p("id"));
			int type = r.p("type") == null ? FLAG_GOODS : Integer.parseInt(r.p("type"));
			// type 1: 佳酿产区商品 (GuideCalls' table), 2 普通, 3 抢购
			JsonObject g = Store.find(type == FLAG_FLASH ? "flashgoods" : type == 1 ? "areagoods" : "goods", id);
			if (g == null)
				return page("商品详情", "<p>商品不存在</p>");
			StringBuilder b = new StringBuilder();
			b.append("<h3>").append(esc(S(g, "name"))).append("</h3>");
			for (String k : new String[] { "image", "image2", "image3", "image4", "image5" })
				if (g.has(k))
					b.append("<img src=\"upload/goods/").append(esc(S(g, k))).append("\" style=\"width:100%\"/>");
			b.append("<p>").append(esc(S(g, "description"))).append("</p>");
			b.append("<p>").append(esc(S(g, "detail"))).append("</p>");
			return page("商品详情", b.toString());
		});

		StubServer.on("APP_academy_detail.do", r -> {
			JsonObject c = Store.find("academy", Long.parseLong(r.p("id")));
			if (c == null)
				return page("课程详情", "<p>课程不存在</p>");
			return page("课程详情", "<h3>" + esc(S(c, "name")) + "</h3><img src=\"upload/goods/" + esc(S(c, "image"))
					+ "\" style=\"width:100%\"/><p>授课语言：" + esc(S(c, "language")) + "</p><p>价格：￥"
					+ S(c, "price") + "</p><p>" + esc(S(c, "description")) + "</p>");
		});
	}

	// 抢购场次: onlive 1 进行中, 3 未开始, 2 已结束
	static int onlive(JsonObject round) {
		long now = System.currentTimeMillis();
		if (now < L(round, "starttime"))
			return 3;
		return now < L(round, "endtime") ? 1 : 2;
	}

	/** The running round, else the next coming one, else null. */
	static JsonObject currentRound() {
		JsonObject next = null;
		for (JsonObject round : rows("flashround")) {
			int on = onlive(round);
			if (on == 1)
				return round;
			if (on == 3 && (next == null || L(round, "starttime") < L(next, "starttime")))
				next = round;
		}
		return next;
	}

	/** AppRound: timehint = milliseconds until the round ends (onlive 1) or starts (onlive 3). */
	static JsonObject roundJson(JsonObject round) {
		long now = System.currentTimeMillis();
		int on = onlive(round);
		JsonObject o = new JsonObject();
		o.addProperty("type", I(round, "type"));
		o.addProperty("roundname", S(round, "roundname"));
		o.addProperty("onlive", on);
		o.addProperty("servertime", now);
		o.addProperty("timehint", on == 1 ? L(round, "endtime") - now : on == 3 ? L(round, "starttime") - now : 0);
		return o;
	}

	/** AppGoods */
	static JsonObject goodsJson(JsonObject g) {
		JsonObject o = g.deepCopy();
		o.addProperty("remarkCount", remarks(L(g, "id"), FLAG_GOODS).size());
		return o;
	}

	/** AppFlashgood */
	static JsonObject flashJson(JsonObject g) {
		JsonObject o = g.deepCopy();
		o.remove("roundId");
		o.addProperty("remarkCount", remarks(L(g, "id"), FLAG_FLASH).size());
		JsonObject round = Store.find("flashround", L(g, "roundId"));
		o.addProperty("onlive", round == null ? 2 : onlive(round));
		return o;
	}

	/** GoodsRemark list of one goods, newest first. */
	static JsonArray remarks(long goodsId, int flag) {
		JsonArray a = new JsonArray();
		List<JsonObject> list = rows("goodsremark");
		for (int i = list.size() - 1; i >= 0; i--) {
			JsonObject m = list.get(i);
			if (L(m, "goodsId") == goodsId && I(m, "flag") == flag)
				a.add(copy(m, "level", "content", "nickName", "strRemarkTime", "goodsName"));
		}
		return a;
	}

	/** The customer's collect row, or null; articleGoodType null = any. */
	static JsonObject collected(long uid, int type, long collectionId, Integer articleGoodType) {
		for (JsonObject c : rows("collection"))
			if (L(c, "customerId") == uid && I(c, "type") == type && L(c, "collectionId") == collectionId
					&& (articleGoodType == null || I(c, "articleGoodType") == articleGoodType))
				return c;
		return null;
	}

	static JsonObject collectionJson(JsonObject c) {
		return copy(c, "id", "collectionId", "articleGoodType", "name", "image", "description");
	}

	/** CustomerOrder (the app derives the label and the buttons from state) */
	static JsonObject orderJson(JsonObject o) {
		return copy(o, "id", "orderNumber", "orderTime", "totalPrice", "name", "phone", "location", "remark", "state");
	}

	/** The session customer's order by number, or null. */
	static JsonObject order(Req r, String number) {
		for (JsonObject o : rows("customerorder"))
			if (S(o, "orderNumber").equals(number) && L(o, "customerId") == L(r.user(), "id"))
				return o;
		return null;
	}

	static String orderNumber(long id) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", id % 1000);
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><title>" + title
				+ "</title></head><body>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// row helpers
	static List<JsonObject> rows(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : Store.table(table))
			list.add(e.getAsJsonObject());
		return list;
	}

	static JsonObject copy(JsonObject o, String... keys) {
		JsonObject c = new JsonObject();
		for (String k : keys)
			if (o.has(k))
				c.add(k, o.get(k).deepCopy());
		return c;
	}

	static boolean has(JsonObject o, String key, String word) {
		return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().contains(word);
	}

	static long L(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
	}

	static int I(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
	}

	static float F(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsFloat() : 0;
	}

	static String S(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
	}
}
