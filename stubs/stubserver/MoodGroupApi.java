// The stand-in server replacement for the app's PHP server, used by the tests and the README's run:
// the Mood/ (wall) and Group/ (student organisations and activities) endpoints. Each method runs
// under the state's lock and returns the reply envelope.
package stubserver;

import static stubserver.HuiServer.err;
import static stubserver.HuiServer.now;
import static stubserver.HuiServer.ok;
import static stubserver.HuiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import stubserver.HuiServer.Request;
import stubserver.ServerState.Activity;
import stubserver.ServerState.Apply;
import stubserver.ServerState.Group;
import stubserver.ServerState.Inform;
import stubserver.ServerState.Member;
import stubserver.ServerState.Mood;
import stubserver.ServerState.MoodComment;
import stubserver.ServerState.School;
import stubserver.ServerState.User;

class MoodGroupApi {

	// ---------------------------------------------------------------- Mood/

	/** The text as typed: the content arrives URL-encoded by the client. */
	private static String decoded(String content) {
		try {
			return URLDecoder.decode(content, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return content;
		}
	}

	/** Length with non-ASCII characters counted three times (100 CJK or 300 Latin characters = 300). */
	private static int weight(String text) {
		int w = 0;
		for (int i = 0; i < text.length(); i++)
			w += text.charAt(i) < 128 ? 1 : 3;
		return w;
	}

	private static JsonObject moodItem(Request r, Mood m, boolean withUnread) {
		User u = r.user();
		Set<Integer> thumbs = ServerState.setOf(r.state.thumbs, m.id);
		int comments = 0;
		for (MoodComment c : r.state.moodComments)
			if (c.moodid == m.id)
				comments++;
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(m.id));
		o.addProperty("content", m.content);
		o.addProperty("isthumbup", u != null && thumbs.contains(u.id) ? "yes" : "no");
		o.addProperty("bg", m.bg);
		o.addProperty("time", m.time);
		o.addProperty("numofcomment", String.valueOf(comments));
		o.addProperty("numofthumbup", String.valueOf(thumbs.size()));
		if (withUnread)
			o.addProperty("newmessage", m.unread ? "1" : "0");
		return o;
	}

	/** One page of moods, newest first: {"list":[...]}, or "1" when there is nothing (more). */
	private static JsonObject moodPage(Request r, List<Mood> moods, boolean withUnread) {
		List<Mood> list = new ArrayList<>(moods);
		Collections.reverse(list);
		List<Mood> page = page(list, r.intParam("page", 1), r.intParam("length", 10));
		if (page == null)
			return err("1");
		JsonArray a = new JsonArray();
		for (Mood m : page)
			a.add(moodItem(r, m, withUnread));
		JsonObject o = new JsonObject();
		o.add("list", a);
		return ok(o);
	}

	static JsonObject fetchmood(Request r) {
		if (!r.hasPaging())
			return err("pne");
		return moodPage(r, r.state.moods, false);
	}

	static JsonObject mymood(Request r) {
		if (!r.hasPaging())
			return err("pne");
		User u = r.user();
		if (u == null)
			return err("0");
		List<Mood> mine = new ArrayList<>();
		for (Mood m : r.state.moods)
			if (m.uid == u.id)
				mine.add(m);
		return moodPage(r, mine, true);
	}

	static JsonObject newmood(Request r) {
		String content = r.text("content");
		String bg = r.param("bg") == null ? "-10000" : r.param("bg").trim();
		try {
			Integer.parseInt(bg);
		} catch (NumberFormatException e) {
			return err("pne");
		}
		if (content == null)
			return err("pne");
		User u = r.user();
		if (u == null)
			return err("0");
		if (decoded(content).length() > 50)
			return err("1");
		Mood m = new Mood();
		m.id = r.state.newId();
		m.uid = u.id;
		m.content = r.param("content");
		m.bg = bg;
		m.time = now();
		r.state.moods.add(m);
		return ok(String.valueOf(m.id));
	}

	static JsonObject fetchcomment(Request r) {
		if (r.text("moodid") == null || !r.hasPaging())
			return err("pne");
		Mood m = r.state.moodById(r.intParam("moodid", -1));
		if (m == null)
			return err("1");
		User u = r.user();
		List<MoodComment> list = new ArrayList<>();
		for (MoodComment c : r.state.moodComments)
			if (c.moodid == m.id)
				list.add(c);
		Collections.reverse(list);
		// The owner reading the replies reads them all.
		if (u != null && u.id == m.uid)
			m.unread = false;
		List<MoodComment> page = page(list, r.intParam("page", 1), r.intParam("length", 20));
		if (page == null)
			return err("2");
		JsonArray a = new JsonArray();
		for (MoodComment c : page) {
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(c.id));
			o.addProperty("uid", String.valueOf(c.uid));
			o.addProperty("isme", u != null && u.id == c.uid ? "1" : "0");
			o.addProperty("content", c.content);
			o.addProperty("time", c.time);
			a.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("list", a);
		return ok(o);
	}

	static JsonObject newcomment(Request r) {
		if (r.text("content") == null || r.text("moodid") == null)
			return err("pne");
		User u = r.user();
		if (u == null)
			return err("0");
		Mood m = r.state.moodById(r.intParam("moodid", -1));
		if (m == null)
			return err("2");
		if (weight(decoded(r.param("content"))) > 300)
			return err("1");
		MoodComment c = new MoodComment();
		c.id = r.state.newId();
		c.moodid = m.id;
		c.uid = u.id;
		c.content = r.param("content");
		c.time = now();
		r.state.moodComments.add(c);
		if (u.id != m.uid)
			m.unread = true;
		return ok("ok");
	}

	static JsonObject thumbup(Request r) {
		return thumb(r, true);
	}

	static JsonObject thumbdown(Request r) {
		return thumb(r, false);
	}

	/** Likes (up) or unlikes a mood; "2" when the user already has, or has not, liked it. */
	private static JsonObject thumb(Request r, boolean up) {
		User u = r.user();
		if (u == null)
			return err("0");
		Mood m = r.state.moodById(r.intParam("moodid", -1));
		if (m == null)
			return err("1");
		Set<Integer> likers = ServerState.setOf(r.state.thumbs, m.id);
		if (!(up ? likers.add(u.id) : likers.remove(u.id)))
			return err("2");
		return ok("ok");
	}

	static JsonObject checknew(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		for (Mood m : r.state.moods)
			if (m.uid == u.id && m.unread)
				return ok("yes");
		return ok("no");
	}

	// ---------------------------------------------------------------- Group/

	private static int count(Request r, Group g, boolean activities) {
		int n = 0;
		if (activities) {
			for (Activity a : r.state.activities)
				if (a.groupid == g.id)
					n++;
		} else {
			for (Inform i : r.state.informs)
				if (i.groupid == g.id)
					n++;
		}
		return n;
	}

	private static String founder(Request r, Group g) {
		User u = r.state.userById(g.creator);
		return u == null ? "" : ServerState.displayName(u);
	}

	private static Group group(Request r) {
		return r.state.groupById(r.intParam("groupid", -1));
	}

	static JsonObject fetchAllGroups(Request r) {
		List<Group> list = r.state.groups;
		if (list.isEmpty())
			return err("1");
		List<Group> page = page(list, r.intParam("page", 1), r.intParam("length", 20));
		if (page == null)
			return err("2");
		JsonArray a = new JsonArray();
		for (Group g : page) {
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(g.id));
			o.addProperty("groupname", g.groupname);
			o.addProperty("founder", founder(r, g));
			o.addProperty("intro", g.intro);
			o.addProperty("numofmember", String.valueOf(g.members.size()));
			o.addProperty("pic", r.url(g.pic));
			o.addProperty("school", g.school);
			a.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("group", a);
		return ok(o);
	}

	static JsonObject fetchById(Request r) {
		Group g = group(r);
		if (g == null)
			return err("1");
		User u = r.user();
		Member me = u == null ? null : ServerState.member(g, u.id);
		int pending = 0;
		for (Apply a : r.state.applies)
			if (a.groupid == g.id && a.status.equals("pending"))
				pending++;
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(g.id));
		o.addProperty("groupname", g.groupname);
		o.addProperty("founder", founder(r, g));
		o.addProperty("intro", g.intro);
		o.addProperty("pic", r.url(g.pic));
		o.addProperty("school", g.school);
		o.addProperty("numofmember", String.valueOf(g.members.size()));
		o.addProperty("numofactivity", String.valueOf(count(r, g, true)));
		o.addProperty("numofinform", String.valueOf(count(r, g, false)));
		o.addProperty("isadmin", me != null && !me.role.equals("member") ? 1 : 0);
		o.addProperty("creator", me != null && me.role.equals("creator"));
		o.addProperty("ismember", me != null ? 1 : 0);
		o.addProperty("numofapply", String.valueOf(pending));
		return ok(o);
	}

	static JsonObject myGroup(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		JsonArray a = new JsonArray();
		for (Group g : r.state.groups)
			if (ServerState.member(g, u.id) != null) {
				JsonObject o = new JsonObject();
				o.addProperty("id", String.valueOf(g.id));
				o.addProperty("groupname", g.groupname);
				o.addProperty("numofactivity", String.valueOf(count(r, g, true)));
				o.addProperty("numofinform", String.valueOf(count(r, g, false)));
				a.add(o);
			}
		if (a.isEmpty())
			return err("1");
		return ok(a);
	}

	static JsonObject newGroup(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		String name = r.text("groupname");
		if (name != null)
			for (Group g : r.state.groups)
				if (g.groupname.equals(name))
					return err("1");
		if (name == null || name.length() > 20)
			return err("2");
		if (r.pic != null && !r.picValid())
			return err("3");
		Group g = new Group();
		g.id = r.state.newId();
		g.groupname = name;
		g.intro = r.text("intro") == null ? "" : r.text("intro");
		g.pic = r.pic != null ? r.storePic() : "";
		g.creator = u.id;
		School school = r.state.schoolById(u.schoolid);
		g.school = school == null ? "" : school.name;
		Member m = new Member();
		m.uid = u.id;
		m.role = "creator";
		g.members.add(m);
		r.state.groups.add(g);
		return ok("ok");
	}

	static JsonObject applyToJoin(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null)
			return err("1");
		if (ServerState.member(g, u.id) != null)
			return err("3");
		for (Apply a : r.state.applies)
			if (a.groupid == g.id && a.uid == u.id && a.status.equals("pending"))
				return err("4");
		if (!ServerState.profileComplete(u))
			return err("5");
		if (g.members.size() >= g.maxMembers)
			return err("2");
		Apply a = new Apply();
		a.id = r.state.newId();
		a.groupid = g.id;
		a.uid = u.id;
		a.time = now();
		r.state.applies.add(a);
		return ok("ok");
	}

	static JsonObject checkOut(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		Member me = g == null ? null : ServerState.member(g, u.id);
		if (me == null)
			return err("1");
		if (me.role.equals("creator"))
			return err("2");
		g.members.remove(me);
		return ok("ok");
	}

	static JsonObject fetchMember(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null)
			return err("1");
		if (ServerState.member(g, u.id) == null)
			return err("2");
		JsonArray a = new JsonArray();
		for (Member m : g.members) {
			User mu = r.state.userById(m.uid);
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(mu.id));
			o.addProperty("username", ServerState.displayName(mu));
			o.addProperty("pic", r.url(mu.pic));
			o.addProperty("phone", mu.phone);
			o.addProperty("sign", mu.sign);
			a.add(o);
		}
		return ok(a);
	}

	static JsonObject kickout(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null || !ServerState.isAdmin(g, u.id))
			return err("1");
		Member target = ServerState.member(g, r.intParam("uid", -1));
		if (target == null)
			return err("2");
		if (!target.role.equals("member"))
			return err("3");
		g.members.remove(target);
		return ok("ok");
	}

	static JsonObject addAdmin(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null)
			return err("1");
		if (!ServerState.isAdmin(g, u.id))
			return err("2");
		Member target = ServerState.member(g, r.intParam("newadmin", -1));
		if (target == null)
			return err("3");
		if (!target.role.equals("member"))
			return err("5");
		int admins = 0;
		for (Member m : g.members)
			if (!m.role.equals("member"))
				admins++;
		if (admins >= g.maxAdmins)
			return err("4");
		target.role = "admin";
		return ok("ok");
	}

	static JsonObject deleteAdmin(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null)
			return err("1");
		if (!ServerState.isAdmin(g, u.id))
			return err("2");
		Member target = ServerState.member(g, r.intParam("adminid", -1));
		// Only an admin loses the right: the creator keeps it.
		if (target == null || !target.role.equals("admin"))
			return err("3");
		target.role = "member";
		return ok("ok");
	}

	static JsonObject fetchApply(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null || !ServerState.isAdmin(g, u.id))
			return err("1");
		JsonArray a = new JsonArray();
		for (Apply apply : r.state.applies)
			if (apply.groupid == g.id && apply.status.equals("pending")) {
				User au = r.state.userById(apply.uid);
				JsonObject o = new JsonObject();
				o.addProperty("id", String.valueOf(apply.id));
				o.addProperty("time", apply.time);
				o.addProperty("username", ServerState.displayName(au));
				o.addProperty("phone", au.phone);
				a.add(o);
			}
		if (a.isEmpty())
			return err("2");
		return ok(a);
	}

	static JsonObject checkIn(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Apply apply = r.state.applyById(r.intParam("applyid", -1));
		String pass = r.text("pass");
		if (apply == null)
			return err("1");
		if (!"yes".equals(pass) && !"no".equals(pass) && !"ignore".equals(pass))
			return err("pne");
		Group g = r.state.groupById(apply.groupid);
		if (g == null)
			return err("1");
		if (!ServerState.isAdmin(g, u.id))
			return err("4");
		if (!apply.status.equals("pending"))
			return err("3");
		if (pass.equals("yes")) {
			if (g.members.size() >= g.maxMembers)
				return err("2");
			if (ServerState.member(g, apply.uid) == null) {
				Member m = new Member();
				m.uid = apply.uid;
				m.role = "member";
				g.members.add(m);
			}
		}
		apply.status = pass;
		return ok(pass);
	}

	static JsonObject inform(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null)
			return err("1");
		if (!ServerState.isAdmin(g, u.id))
			return err("3");
		String text = r.text("inform");
		if (text == null || text.length() > 500)
			return err("2");
		Inform i = new Inform();
		i.id = r.state.newId();
		i.groupid = g.id;
		i.content = text;
		i.time = now();
		r.state.informs.add(i);
		return ok("ok");
	}

	static JsonObject getAllinform(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null || ServerState.member(g, u.id) == null)
			return err("1");
		List<Inform> list = new ArrayList<>();
		for (Inform i : r.state.informs)
			if (i.groupid == g.id)
				list.add(i);
		Collections.reverse(list);
		if (list.isEmpty())
			return err("2");
		List<Inform> page = page(list, r.intParam("page", 1), r.intParam("length", 10));
		if (page == null)
			return err("3");
		JsonArray a = new JsonArray();
		for (Inform i : page) {
			JsonObject o = new JsonObject();
			o.addProperty("content", i.content);
			o.addProperty("time", i.time);
			o.addProperty("groupid", String.valueOf(i.groupid));
			o.addProperty("towhom", "all");
			o.addProperty("avaiable", "1");
			a.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("inform", a);
		return ok(o);
	}

	private static JsonObject activityBrief(Request r, Activity a) {
		Group g = r.state.groupById(a.groupid);
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(a.id));
		o.addProperty("groupid", String.valueOf(a.groupid));
		o.addProperty("title", a.title);
		o.addProperty("intro", a.intro);
		o.addProperty("activitytime", a.activitytime);
		o.addProperty("addr", a.addr);
		o.addProperty("organizer", a.organizer);
		o.addProperty("property", a.property);
		o.addProperty("groupname", g == null ? "" : g.groupname);
		o.addProperty("pic", r.url(a.pic));
		return o;
	}

	/** Activities, newest first, that pass the filter. */
	private static List<Activity> activities(Request r, Group only, String keyword) {
		List<Activity> list = new ArrayList<>();
		for (Activity a : r.state.activities) {
			if (only != null && a.groupid != only.id)
				continue;
			if (keyword != null) {
				Group g = r.state.groupById(a.groupid);
				if (!a.title.contains(keyword) && !a.intro.contains(keyword)
						&& !(g != null && g.groupname.contains(keyword)))
					continue;
			}
			list.add(a);
		}
		list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
		return list;
	}

	private static JsonArray activityArray(Request r, List<Activity> list) {
		JsonArray a = new JsonArray();
		for (Activity activity : list)
			a.add(activityBrief(r, activity));
		return a;
	}

	static JsonObject myActivity(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		Group g = group(r);
		if (g == null || ServerState.member(g, u.id) == null)
			return err("1");
		List<Activity> list = activities(r, g, null);
		if (list.isEmpty())
			return err("2");
		List<Activity> page = page(list, r.intParam("page", 1), r.intParam("length", 10));
		if (page == null)
			return err("3");
		JsonArray a = activityArray(r, page);
		JsonObject inner = new JsonObject();
		inner.add("activity", a);
		JsonObject o = ok(inner);
		// The client parses the whole body for "activity".
		o.add("activity", a.deepCopy());
		return o;
	}

	private static JsonObject activityPage(Request r, List<Activity> list) {
		if (list.isEmpty())
			return err("1");
		List<Activity> page = page(list, r.intParam("page", 1), r.intParam("length", 10));
		if (page == null)
			return err("2");
		JsonObject o = new JsonObject();
		o.add("activity", activityArray(r, page));
		return ok(o);
	}

	static JsonObject fetchActivity(Request r) {
		return activityPage(r, activities(r, null, null));
	}

	static JsonObject searchActivity(Request r) {
		String keyword = r.text("keyword");
		return activityPage(r, keyword == null ? new ArrayList<>() : activities(r, null, keyword));
	}

	static JsonObject fetchOneActivity(Request r) {
		Activity a = r.state.activityById(r.intParam("activityid", -1));
		if (a == null)
			return err("1");
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(a.id));
		o.addProperty("pic", r.url(a.pic));
		o.addProperty("groupid", String.valueOf(a.groupid));
		o.addProperty("title", a.title);
		o.addProperty("intro", a.intro);
		o.addProperty("activitytime", a.activitytime);
		o.addProperty("addr", a.addr);
		o.addProperty("organizer", a.organizer);
		o.addProperty("property", a.property);
		o.addProperty("detail", a.detail);
		return ok(o);
	}

	static JsonObject newActivity(Request r) {
		User u = r.user();
		if (u == null)
			return err("0");
		String[] fields = { "groupid", "intro", "title", "activitytime", "addr", "organizer", "property", "detail" };
		for (String f : fields)
			if (r.text(f) == null)
				return err("3");
		Group g = group(r);
		if (g == null || !ServerState.isAdmin(g, u.id))
			return err("1");
		if (r.pic != null && !r.picValid())
			return err("4");
		Activity a = new Activity();
		a.id = r.state.newId();
		a.groupid = g.id;
		a.title = r.text("title");
		a.intro = r.text("intro");
		a.activitytime = r.text("activitytime");
		a.addr = r.text("addr");
		a.organizer = r.text("organizer");
		a.property = r.text("property");
		a.detail = r.text("detail");
		a.pic = r.pic != null ? r.storePic() : "";
		a.time = now();
		r.state.activities.add(a);
		return ok("ok");
	}
}
