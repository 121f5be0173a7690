// The stand-in server replacement for the app's PHP server, used by the tests and the README's run:
// the User/, Shop/, Goods/, Order/ and More/ endpoints. Each method runs under the state's lock and
// returns the reply envelope.
package stubserver;

import static stubserver.HuiServer.err;
import static stubserver.HuiServer.now;
import static stubserver.HuiServer.ok;
import static stubserver.HuiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.HuiServer.Request;
import stubserver.ServerState.Goods;
import stubserver.ServerState.Order;
import stubserver.ServerState.School;
import stubserver.ServerState.Session;
import stubserver.ServerState.Shop;
import stubserver.ServerState.ShopComment;
import stubserver.ServerState.User;
import stubserver.ServerState.VerifyCode;

class UserShopApi {

	/** Reservations a user may make within 24 hours (error "2" beyond). */
	static final int ORDER_LIMIT = 3;

	private static boolean validPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	private static boolean validRecord(String password) {
		return password != null && password.matches("[0-9a-fA-F]{32}");
	}

	// ---------------------------------------------------------------- User/

	static JsonObject getSecretKey(Request r) {
		Session s = r.ensureSession();
		String key = HuiServer.randomHex(16);
		s.key = key;
		s.keyPhone = r.text("phone");
		if (s.keyPhone != null)
			r.state.phoneKeys.put(s.keyPhone, key);
		return ok(key);
	}

	static JsonObject loadin(Request r) {
		Session s = r.ensureSession();
		String phone = r.text("phone");
		String password = r.text("password");
		List<String> keys = new ArrayList<>();
		if (s.key != null && (s.keyPhone == null || s.keyPhone.equals(phone)))
			keys.add(s.key);
		if (phone != null && r.state.phoneKeys.containsKey(phone))
			keys.add(r.state.phoneKeys.remove(phone));
		// Keys are single-use: a failed try spends them as well.
		if (s.keyPhone != null && s.key != null && s.key.equals(r.state.phoneKeys.get(s.keyPhone)))
			r.state.phoneKeys.remove(s.keyPhone);
		s.key = null;
		s.keyPhone = null;
		User u = phone == null ? null : r.state.userByPhone(phone);
		if (u == null || password == null)
			return err("0");
		for (String key : keys)
			if (ServerState.loginHash(key, u.passwordRecord).equalsIgnoreCase(password)) {
				s.uid = u.id;
				return ok("ok");
			}
		return err("0");
	}

	static JsonObject getVerification(Request r) {
		String phone = r.text("phone");
		String type = r.text("type");
		if (!validPhone(phone))
			return err("0");
		if (!"r".equals(type) && !"f".equals(type) && !"b".equals(type))
			return err("3");
		User u = r.state.userByPhone(phone);
		if (type.equals("r") && u != null)
			return err("4");
		if (type.equals("f") && u == null)
			return err("5");
		VerifyCode previous = r.state.codes.get(phone);
		long millis = System.currentTimeMillis();
		if (previous != null && millis - previous.sentAt < 60000)
			return err("2");
		VerifyCode code = new VerifyCode();
		code.phone = phone;
		code.type = type;
		code.code = HuiServer.randomCode();
		code.sentAt = millis;
		r.state.codes.put(phone, code);
		System.out.println("verification code for " + phone + ": " + code.code);
		return ok("ok");
	}

	private static boolean codeMatches(Request r, String phone, String type, String given) {
		VerifyCode code = r.state.codes.get(phone);
		return code != null && !code.used && code.type.equals(type) && code.code.equals(given);
	}

	static JsonObject register(Request r) {
		String phone = r.text("phone");
		String password = r.text("password");
		if (!validPhone(phone))
			return err("2");
		if (!validRecord(password))
			return err("3");
		if (r.state.userByPhone(phone) != null)
			return err("0");
		if (!codeMatches(r, phone, "r", r.text("registerCode")))
			return err("1");
		r.state.codes.get(phone).used = true;
		User u = new User();
		u.id = r.state.newId();
		u.phone = phone;
		u.passwordRecord = password.toLowerCase(Locale.ROOT);
		u.pic = r.state.defaultAvatar;
		r.state.users.add(u);
		return ok("ok");
	}

	static JsonObject resetSecret(Request r) {
		String phone = r.text("phone");
		String password = r.text("password");
		if (!validPhone(phone))
			return err("2");
		if (!validRecord(password))
			return err("3");
		User u = r.state.userByPhone(phone);
		if (u == null)
			return err("0");
		if (!codeMatches(r, phone, "f", r.text("CheckCode")))
			return err("1");
		r.state.codes.get(phone).used = true;
		u.passwordRecord = password.toLowerCase(Locale.ROOT);
		// The old password's sessions end.
		r.state.sessions.values().removeIf(s -> s.uid != null && s.uid == u.id);
		return ok("ok");
	}

	static JsonObject logout(Request r) {
		if (r.session == null)
			return err("0");
		r.state.sessions.remove(r.session.sid);
		return ok("ok");
	}

	static JsonObject getProfile(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		JsonObject o = new JsonObject();
		o.addProperty("username", ServerState.displayName(u));
		o.addProperty("sign", u.sign);
		if (ServerState.notEmpty(u.pic))
			o.addProperty("pic", r.url(u.pic));
		o.addProperty("phone", u.phone);
		o.addProperty("schoolid", u.schoolid);
		o.addProperty("building", u.building);
		o.addProperty("buildingarea", u.buildingarea);
		o.addProperty("houseid", u.houseid);
		o.addProperty("hometown", u.hometown);
		o.addProperty("academy", u.academy);
		return ok(o);
	}

	static JsonObject completeProfile(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		String username = r.text("username");
		String sign = r.text("sign");
		String schoolid = r.text("schoolid");
		if (username != null && username.length() > 20)
			return err("1");
		if (sign != null && sign.length() > 50)
			return err("2");
		if (r.pic != null && !r.picValid())
			return err("3");
		if (schoolid != null && r.state.schoolById(schoolid) == null)
			return err("4");
		if (username != null)
			u.username = username;
		if (sign != null)
			u.sign = sign;
		if (schoolid != null)
			u.schoolid = schoolid;
		if (r.text("building") != null)
			u.building = r.text("building");
		if (r.text("buildingarea") != null)
			u.buildingarea = r.text("buildingarea");
		if (r.text("houseid") != null)
			u.houseid = r.text("houseid");
		if (r.text("hometown") != null)
			u.hometown = r.text("hometown");
		if (r.text("academy") != null)
			u.academy = r.text("academy");
		if (r.pic != null)
			u.pic = r.storePic();
		return ok("ok");
	}

	static JsonObject numOfSVG(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		int groups = 0;
		for (ServerState.Group g : r.state.groups)
			if (ServerState.member(g, u.id) != null)
				groups++;
		JsonObject o = new JsonObject();
		o.addProperty("numV", String.valueOf(vipCards(r, u).size()));
		o.addProperty("numG", String.valueOf(groups));
		o.addProperty("numS", String.valueOf(ServerState.setOf(r.state.shopLikes, u.id).size()));
		return ok(o);
	}

	static JsonObject schoollist(Request r) {
		JsonArray a = new JsonArray();
		for (School s : r.state.schools) {
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(s.id));
			o.addProperty("name", s.name);
			a.add(o);
		}
		return ok(a);
	}

	static JsonObject setClientID(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		String clientid = r.text("clientid");
		if (clientid == null)
			return err("1");
		u.clientid = clientid;
		return ok("ok");
	}

	static JsonObject addLike(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		if (r.param("goodid") != null) {
			Goods g = r.state.goodsById(r.intParam("goodid", -1));
			if (g == null)
				return err("1");
			if (!ServerState.setOf(r.state.goodsLikes, u.id).add(g.id))
				return err("2");
			return ok("ok");
		}
		Shop s = r.state.shopById(r.intParam("shopid", -1));
		if (s == null)
			return err("1");
		if (!ServerState.setOf(r.state.shopLikes, u.id).add(s.id))
			return err("2");
		return ok("ok");
	}

	static JsonObject deleteLike(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Set<Integer> likes = r.param("goodid") != null ? ServerState.setOf(r.state.goodsLikes, u.id)
				: ServerState.setOf(r.state.shopLikes, u.id);
		int id = r.param("goodid") != null ? r.intParam("goodid", -1) : r.intParam("shopid", -1);
		if (!likes.remove(id))
			return err("1");
		return ok("ok");
	}

	static JsonObject fetchLike(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		List<Integer> ids = new ArrayList<>(ServerState.setOf(r.state.shopLikes, u.id));
		Collections.reverse(ids);
		JsonArray a = new JsonArray();
		for (int id : ids) {
			Shop s = r.state.shopById(id);
			if (s != null)
				a.add(shopBrief(r, s, false));
		}
		if (a.isEmpty())
			return err("1");
		JsonObject o = new JsonObject();
		o.add("like", a);
		return ok(o);
	}

	// ---------------------------------------------------------------- Shop/, Goods/

	/** The mean grades {service, product, price-performance} of the shop's comments (0 without any). */
	private static float[] grades(Request r, Shop s) {
		float[] sum = new float[3];
		int n = 0;
		for (ShopComment c : r.state.comments)
			if (c.shopid == s.id) {
				sum[0] += c.grade_s;
				sum[1] += c.grade_p;
				sum[2] += c.grade_pc;
				n++;
			}
		if (n > 0)
			for (int i = 0; i < 3; i++)
				sum[i] /= n;
		return sum;
	}

	private static String grade(float f) {
		return String.format(Locale.US, "%.1f", f);
	}

	private static Map<Integer, Long> vipCards(Request r, User u) {
		return r.state.vipCards.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
	}

	private static boolean isVip(Request r, Shop s) {
		User u = r.user();
		return u != null && vipCards(r, u).containsKey(s.id);
	}

	private static JsonObject shopBrief(Request r, Shop s, boolean withArea) {
		float[] g = grades(r, s);
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(s.id));
		o.addProperty("shopname", s.shopname);
		o.addProperty("discount", s.discount);
		o.addProperty("inoutschool", s.inoutschool);
		o.addProperty("location", s.location);
		o.addProperty("phone", s.phone);
		o.addProperty("pic", r.url(s.pic));
		o.addProperty("grade", grade((g[0] + g[1] + g[2]) / 3));
		o.addProperty("isreserve", s.isreserve == 1 ? "1" : "0");
		o.addProperty("isvip", isVip(r, s) ? "1" : "0");
		if (withArea)
			o.addProperty("area", s.area);
		return o;
	}

	/** The reply for one page of shops: {"shops":[...]}, "1" when there are none, "2" past the end. */
	private static JsonObject shopPage(Request r, List<Shop> shops, int defaultLength) {
		if (shops.isEmpty())
			return err("1");
		List<Shop> page = page(shops, r.intParam("page", 1), r.intParam("length", defaultLength));
		if (page == null)
			return err("2");
		JsonArray a = new JsonArray();
		for (Shop s : page)
			a.add(shopBrief(r, s, false));
		JsonObject o = new JsonObject();
		o.add("shops", a);
		return ok(o);
	}

	static JsonObject guessULike(Request r) {
		String schoolid = r.text("schoolid");
		List<Shop> list = new ArrayList<>();
		for (Shop s : r.state.shops)
			if (schoolid == null || String.valueOf(s.schoolid).equals(schoolid))
				list.add(s);
		return shopPage(r, list, 5);
	}

	static JsonObject fetchAllShops(Request r) {
		String schoolid = r.text("schoolid");
		String inoutschool = r.text("inoutschool") == null ? "1" : r.text("inoutschool");
		boolean reserve = "yes".equals(r.text("reserve"));
		int type = r.intParam("type", 0);
		List<Shop> list = new ArrayList<>();
		for (Shop s : r.state.shops) {
			if (schoolid != null && !String.valueOf(s.schoolid).equals(schoolid))
				continue;
			if (!s.inoutschool.equals(inoutschool))
				continue;
			if (reserve ? s.isreserve != 1 : type > 0 && s.type != type)
				continue;
			list.add(s);
		}
		return shopPage(r, list, 10);
	}

	static JsonObject getSearch(Request r) {
		String keyword = r.text("keyword");
		List<Shop> list = new ArrayList<>();
		if (keyword != null)
			for (Shop s : r.state.shops)
				if (s.shopname.contains(keyword) || s.location.contains(keyword))
					list.add(s);
		return shopPage(r, list, 5);
	}

	static JsonObject fetchOne(Request r) {
		Shop s = r.state.shopById(r.intParam("shopid", -1));
		if (s == null)
			return err("1");
		User u = r.user();
		float[] g = grades(r, s);
		int comments = 0;
		for (ShopComment c : r.state.comments)
			if (c.shopid == s.id)
				comments++;
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(s.id));
		o.addProperty("shopname", s.shopname);
		o.addProperty("intro", s.intro);
		o.addProperty("grade_s", grade(g[0]));
		o.addProperty("grade_p", grade(g[1]));
		o.addProperty("grade_pc", grade(g[2]));
		o.addProperty("master", s.master);
		o.addProperty("inoutschool", s.inoutschool);
		o.addProperty("location", s.location);
		o.addProperty("phone", s.phone);
		o.addProperty("pic", r.url(s.pic));
		o.addProperty("discount", s.discount);
		o.addProperty("discount_detail", s.discount_detail);
		o.addProperty("numofcomments", String.valueOf(comments));
		o.addProperty("islike", u != null && ServerState.setOf(r.state.shopLikes, u.id).contains(s.id) ? "1" : "0");
		o.addProperty("area", s.area);
		o.addProperty("isvip", isVip(r, s) ? 1 : 0);
		o.addProperty("reserve", s.reserve == null ? "" : s.reserve);
		return ok(o);
	}

	static JsonObject myVIP(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		List<Integer> ids = new ArrayList<>(vipCards(r, u).keySet());
		Collections.reverse(ids);
		if (ids.isEmpty())
			return err("1");
		List<Integer> page = page(ids, r.intParam("page", 1), r.intParam("length", 10));
		if (page == null)
			return err("2");
		JsonArray a = new JsonArray();
		for (int id : page)
			a.add(shopBrief(r, r.state.shopById(id), true));
		return ok(a);
	}

	static JsonObject becomeVIP(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Shop s = r.state.shopById(r.intParam("shopid", -1));
		if (s == null)
			return err("1");
		Map<Integer, Long> cards = vipCards(r, u);
		if (cards.containsKey(s.id))
			return err("2");
		cards.put(s.id, now());
		return ok("ok");
	}

	static JsonObject fetchShopComment(Request r) {
		Shop s = r.state.shopById(r.intParam("shopid", -1));
		if (s == null)
			return err("1");
		List<ShopComment> list = new ArrayList<>();
		for (ShopComment c : r.state.comments)
			if (c.shopid == s.id)
				list.add(c);
		list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
		if (list.isEmpty())
			return err("1");
		List<ShopComment> page = page(list, r.intParam("page", 1), r.intParam("length", 10));
		if (page == null)
			return err("2");
		JsonArray a = new JsonArray();
		for (ShopComment c : page) {
			JsonObject o = new JsonObject();
			o.addProperty("shopid", String.valueOf(c.shopid));
			o.addProperty("uid", String.valueOf(c.uid));
			JsonObject g = new JsonObject();
			g.addProperty("grade_s", grade(c.grade_s));
			g.addProperty("grade_p", grade(c.grade_p));
			g.addProperty("grade_pc", grade(c.grade_pc));
			o.add("grade", g);
			o.addProperty("comment", c.comment);
			o.addProperty("time", c.time);
			a.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("comment", a);
		return ok(o);
	}

	private static float gradeParam(Request r, String name) {
		try {
			float f = Float.parseFloat(r.param(name).trim());
			return f >= 0 && f <= 5 ? f : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static JsonObject evaluate(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Shop s = r.state.shopById(r.intParam("shopid", -1));
		if (s == null)
			return err("1");
		float gs = gradeParam(r, "grade_s");
		float gp = gradeParam(r, "grade_p");
		float gpc = gradeParam(r, "grade_pc");
		String comment = r.text("comment");
		if (gs < 0 || gp < 0 || gpc < 0 || comment == null || comment.length() > 200)
			return err("2");
		for (ShopComment c : r.state.comments)
			if (c.shopid == s.id && c.uid == u.id)
				return err("3");
		ShopComment c = new ShopComment();
		c.id = r.state.newId();
		c.uid = u.id;
		c.shopid = s.id;
		c.grade_s = gs;
		c.grade_p = gp;
		c.grade_pc = gpc;
		c.comment = comment;
		c.time = now();
		r.state.comments.add(c);
		return ok("ok");
	}

	static JsonObject fetchByShop(Request r) {
		Shop s = r.state.shopById(r.intParam("shopid", -1));
		if (s == null)
			return err("1");
		User u = r.user();
		List<Goods> list = new ArrayList<>();
		for (Goods g : r.state.goods)
			if (g.shopid == s.id)
				list.add(g);
		if (list.isEmpty())
			return err("1");
		List<Goods> page = page(list, r.intParam("page", 1), r.intParam("length", 20));
		if (page == null)
			return err("2");
		JsonArray a = new JsonArray();
		for (Goods g : page) {
			int favour = 0;
			for (Set<Integer> likes : r.state.goodsLikes.values())
				if (likes.contains(g.id))
					favour++;
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(g.id));
			o.addProperty("goodname", g.goodname);
			o.addProperty("price", g.price);
			o.addProperty("favour", favour);
			o.addProperty("isfavour", u != null && ServerState.setOf(r.state.goodsLikes, u.id).contains(g.id) ? "1" : "0");
			a.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("goods", a);
		return ok(o);
	}

	// ---------------------------------------------------------------- Order/

	static JsonObject reserve(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		if (!ServerState.profileComplete(u))
			return err("1");
		JsonObject root;
		try {
			JsonElement e = JsonParser.parseString(r.param("reserve") == null ? "" : r.param("reserve"));
			root = e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			root = null;
		}
		if (root == null || !root.has("shopid") || !root.has("order") || !root.get("order").isJsonObject())
			return err("3");
		Shop s;
		try {
			s = r.state.shopById(Integer.parseInt(root.get("shopid").getAsString()));
		} catch (RuntimeException e) {
			s = null;
		}
		JsonObject order = root.getAsJsonObject("order");
		if (s == null || order.size() == 0)
			return err("3");
		Map<Goods, Integer> items = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> e : order.entrySet()) {
			Goods g;
			int amount;
			try {
				g = r.state.goodsById(Integer.parseInt(e.getKey()));
				amount = Integer.parseInt(e.getValue().getAsString());
			} catch (RuntimeException ex) {
				return err("3");
			}
			if (g == null || g.shopid != s.id || amount < 1)
				return err("3");
			items.put(g, amount);
		}
		long time = now();
		List<Long> times = r.state.reservations.computeIfAbsent(u.id, k -> new ArrayList<>());
		times.removeIf(t -> t <= time - 24 * 3600);
		if (times.size() >= ORDER_LIMIT)
			return err("2");
		times.add(time);
		for (Map.Entry<Goods, Integer> e : items.entrySet()) {
			Order o = new Order();
			o.id = r.state.newId();
			o.uid = u.id;
			o.shopid = s.id;
			o.goodsid = e.getKey().id;
			o.amount = e.getValue();
			o.price = e.getKey().price;
			o.time = time;
			r.state.orders.add(o);
		}
		return ok("ok");
	}

	static JsonObject fetchOrders(Request r) {
		if (!r.hasPaging())
			return err("pne");
		User u = r.user();
		if (u == null)
			return err("0");
		List<Order> list = new ArrayList<>();
		for (Order o : r.state.orders)
			if (o.uid == u.id)
				list.add(o);
		Collections.reverse(list);
		if (list.isEmpty())
			return err("1");
		List<Order> page = page(list, r.intParam("page", 1), r.intParam("length", 20));
		if (page == null)
			return err("2");
		JsonArray a = new JsonArray();
		for (Order o : page) {
			JsonObject j = new JsonObject();
			j.addProperty("uid", String.valueOf(o.uid));
			j.addProperty("shopid", String.valueOf(o.shopid));
			j.addProperty("time", o.time);
			j.addProperty("price", o.price);
			j.addProperty("goodname", r.state.goodsById(o.goodsid).goodname);
			j.addProperty("shopname", r.state.shopById(o.shopid).shopname);
			j.addProperty("amount", o.amount);
			a.add(j);
		}
		JsonObject o = new JsonObject();
		o.add("orders", a);
		return ok(o);
	}

	// ---------------------------------------------------------------- More/

	static JsonObject currentAppVersion(Request r) {
		JsonObject o = new JsonObject();
		o.addProperty("appversion", r.state.release.appversion);
		o.addProperty("des", r.state.release.des);
		return ok(o);
	}

	static JsonObject adlist(Request r) {
		JsonObject o = new JsonObject();
		o.addProperty("version", r.state.ads.version);
		for (int i = 0; i < r.state.ads.pics.size() && i < 3; i++)
			o.addProperty(String.valueOf(i + 1), r.url(r.state.ads.pics.get(i)));
		return ok(o);
	}

	static JsonObject complaint(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Shop s = r.state.shopById(r.intParam("shopid", -1));
		if (s == null)
			return err("1");
		String text = r.text("complaint");
		String contact = r.param("contact") == null ? "" : r.param("contact");
		if (text == null || text.length() > 200 || contact.length() > 100)
			return err("2");
		r.state.complaints.add(new String[] { String.valueOf(u.id), String.valueOf(s.id), text, contact,
				String.valueOf(now()) });
		return ok("ok");
	}

	static JsonObject feedback(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		String text = r.param("feedback") == null ? "" : r.param("feedback");
		String contact = r.param("contact") == null ? "" : r.param("contact");
		if (text.length() > 500 || contact.length() > 100)
			return err("1");
		r.state.feedbacks.add(new String[] { String.valueOf(u.id), text, contact, String.valueOf(now()) });
		return ok("ok");
	}
}
