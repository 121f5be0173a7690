// The stand-in server replacement for the app's PHP server, used by the tests and the README's run:
// the in-memory state (users, sessions, shops, moods, organisations ...) and its loading from
// the one seed file /stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows. Callers hold the lock of this object while they read or change it.
 */
class ServerState {

	static final String APP_KEY = "hui-app-key-2014";

	static class School {
		int id;
		String name;
	}

	static class User {
		int id;
		String phone;
		/** Only in the seed: the plain password, turned into passwordRecord when loaded. */
		String password;
		String passwordRecord;
		String username = "";
		String sign = "";
		String pic = "";
		String schoolid = "";
		String building = "";
		String buildingarea = "";
		String houseid = "";
		String hometown = "";
		String academy = "";
		String clientid;
	}

	static class Session {
		String sid;
		Integer uid;
		String key;
		String keyPhone;
	}

	static class VerifyCode {
		String phone;
		String type;
		String code;
		long sentAt;
		boolean used;
	}

	static class Shop {
		int id;
		int schoolid;
		int type;
		String inoutschool;
		String shopname;
		String discount = "";
		String discount_detail = "";
		String intro = "";
		String master = "";
		String location = "";
		String area = "";
		String phone = "";
		String pic;
		int isreserve;
		String reserve = "";
	}

	static class Goods {
		int id;
		int shopid;
		String goodname;
		int price;
	}

	static class Order {
		int id;
		int uid;
		int shopid;
		int goodsid;
		int amount;
		int price;
		long time;
	}

	static class ShopComment {
		int id;
		int uid;
		int shopid;
		float grade_s;
		float grade_p;
		float grade_pc;
		String comment;
		long time;
	}

	static class Mood {
		int id;
		int uid;
		String content;
		String bg;
		long time;
		boolean unread;
	}

	static class MoodComment {
		int id;
		int moodid;
		int uid;
		String content;
		long time;
	}

	static class Member {
		int uid;
		/** creator, admin or member */
		String role;
	}

	static class Group {
		int id;
		String groupname;
		String intro = "";
		String pic;
		int creator;
		String school = "";
		int maxMembers = 100;
		int maxAdmins = 5;
		List<Member> members = new ArrayList<>();
	}

	static class Apply {
		int id;
		int groupid;
		int uid;
		long time;
		/** pending, yes, no or ignore */
		String status = "pending";
	}

	static class Inform {
		int id;
		int groupid;
		String content;
		long time;
	}

	static class Activity {
		int id;
		int groupid;
		String title;
		String intro;
		String activitytime;
		String addr;
		String organizer;
		String property;
		String detail;
		String pic;
		long time;
	}

	static class Release {
		int appversion;
		String des;
	}

	static class Ads {
		int version;
		List<String> pics = new ArrayList<>();
	}

	/** The layout of seed.json. */
	static class Seed {
		Release release;
		Ads ads;
		String defaultAvatar;
		List<School> schools;
		List<User> users;
		List<Shop> shops;
		List<Goods> goods;
		List<ShopComment> comments;
		List<Group> groups;
		List<Activity> activities;
	}

	Release release;
	Ads ads;
	String defaultAvatar;
	final List<School> schools = new ArrayList<>();
	final List<User> users = new ArrayList<>();
	final Map<String, Session> sessions = new HashMap<>();
	/** phone -> the login key last issued for it */
	final Map<String, String> phoneKeys = new HashMap<>();
	final Map<String, VerifyCode> codes = new HashMap<>();
	final List<Shop> shops = new ArrayList<>();
	final List<Goods> goods = new ArrayList<>();
	final List<Order> orders = new ArrayList<>();
	final List<ShopComment> comments = new ArrayList<>();
	/** uid -> liked shop ids, in the order they were added */
	final Map<Integer, Set<Integer>> shopLikes = new HashMap<>();
	/** uid -> liked goods ids */
	final Map<Integer, Set<Integer>> goodsLikes = new HashMap<>();
	/** uid -> (shop id -> time the VIP card was made), in the order they were made */
	final Map<Integer, LinkedHashMap<Integer, Long>> vipCards = new HashMap<>();
	/** uid -> reservation times, for the order limit */
	final Map<Integer, List<Long>> reservations = new HashMap<>();
	final List<String[]> complaints = new ArrayList<>();
	final List<String[]> feedbacks = new ArrayList<>();
	final List<Mood> moods = new ArrayList<>();
	final List<MoodComment> moodComments = new ArrayList<>();
	/** mood id -> uids that liked it */
	final Map<Integer, Set<Integer>> thumbs = new HashMap<>();
	final List<Group> groups = new ArrayList<>();
	final List<Apply> applies = new ArrayList<>();
	final List<Inform> informs = new ArrayList<>();
	final List<Activity> activities = new ArrayList<>();

	private int nextId = 1000;

	/** Loads the seed file from the class path. */
	static ServerState load() throws IOException {
		InputStream in = ServerState.class.getResourceAsStream("/stubserver/seed.json");
		if (in == null)
			throw new IOException("/stubserver/seed.json not found on the class path");
		Seed seed;
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			seed = new Gson().fromJson(reader, Seed.class);
		}
		ServerState state = new ServerState();
		state.release = seed.release;
		state.ads = seed.ads;
		state.defaultAvatar = seed.defaultAvatar;
		state.schools.addAll(seed.schools);
		for (User u : seed.users) {
			u.passwordRecord = passwordRecord(u.password);
			u.password = null;
			state.users.add(u);
		}
		state.shops.addAll(seed.shops);
		state.goods.addAll(seed.goods);
		state.comments.addAll(seed.comments);
		state.groups.addAll(seed.groups);
		state.activities.addAll(seed.activities);
		return state;
	}

	/** A fresh id, above every seeded id. */
	int newId() {
		return nextId++;
	}

	static String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5Prefix(String s) {
		return md5(s).substring(0, 16);
	}

	/** What register and reset send for the password P, and what the server keeps. */
	static String passwordRecord(String plain) {
		return md5(APP_KEY + md5Prefix(plain));
	}

	/** The login hash the client sends for the key K and the stored record R. */
	static String loginHash(String key, String passwordRecord) {
		return md5(md5Prefix(key) + passwordRecord.substring(0, 16));
	}

	User userById(int id) {
		for (User u : users)
			if (u.id == id)
				return u;
		return null;
	}

	User userByPhone(String phone) {
		for (User u : users)
			if (u.phone.equals(phone))
				return u;
		return null;
	}

	/** The name shown for a user: the username, or the phone when none was set. */
	static String displayName(User u) {
		return u.username == null || u.username.isEmpty() ? u.phone : u.username;
	}

	static boolean profileComplete(User u) {
		return notEmpty(u.schoolid) && notEmpty(u.building) && notEmpty(u.buildingarea)
				&& notEmpty(u.houseid);
	}

	static boolean notEmpty(String s) {
		return s != null && !s.trim().isEmpty();
	}

	School schoolById(String id) {
		for (School s : schools)
			if (String.valueOf(s.id).equals(id))
				return s;
		return null;
	}

	Shop shopById(int id) {
		for (Shop s : shops)
			if (s.id == id)
				return s;
		return null;
	}

	Goods goodsById(int id) {
		for (Goods g : goods)
			if (g.id == id)
				return g;
		return null;
	}

	Mood moodById(int id) {
		for (Mood m : moods)
			if (m.id == id)
				return m;
		return null;
	}

	Group groupById(int id) {
		for (Group g : groups)
			if (g.id == id)
				return g;
		return null;
	}

	Apply applyById(int id) {
		for (Apply a : applies)
			if (a.id == id)
				return a;
		return null;
	}

	Activity activityById(int id) {
		for (Activity a : activities)
			if (a.id == id)
				return a;
		return null;
	}

	static Member member(Group g, int uid) {
		for (Member m : g.members)
			if (m.uid == uid)
				return m;
		return null;
	}

	static boolean isAdmin(Group g, int uid) {
		Member m = member(g, uid);
		return m != null && !m.role.equals("member");
	}

	static Set<Integer> setOf(Map<Integer, Set<Integer>> map, int key) {
		return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
	}
}
