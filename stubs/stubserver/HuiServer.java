// The stand-in server replacement for the app's PHP server, used by the tests and the README's run:
// HTTP on the JDK's com.sun.net.httpserver, routing of index.php/<Controller>/<action>, the
// {"success"}/{"error"} envelope, the PHPSESSID session, form and multipart parsing, and the images
// and the update package it serves.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class HuiServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final SecureRandom RANDOM = new SecureRandom();

	private final HttpServer server;
	private final ExecutorService executor;
	final ServerState state;
	/** Uploaded images by path ("upload/3.jpg"). */
	private final Map<String, byte[]> uploads = new HashMap<>();
	/** Seeded image paths ("img/shop-1.png") and their colours. */
	private final Map<String, Color> seededImages = new LinkedHashMap<>();
	private final Map<String, byte[]> pngCache = new HashMap<>();
	private final byte[] apk;
	private int uploadCount;

	private HuiServer(HttpServer server, ExecutorService executor, ServerState state) throws IOException {
		this.server = server;
		this.executor = executor;
		this.state = state;
		for (ServerState.Shop s : state.shops)
			addSeededImage(s.pic);
		for (ServerState.Group g : state.groups)
			addSeededImage(g.pic);
		for (ServerState.Activity a : state.activities)
			addSeededImage(a.pic);
		for (ServerState.User u : state.users)
			addSeededImage(u.pic);
		for (String pic : state.ads.pics)
			addSeededImage(pic);
		addSeededImage(state.defaultAvatar);
		this.apk = makeApk();
	}

	/** Starts the server on 127.0.0.1 at the port (0 = a free port). */
	public static HuiServer start(int port) throws IOException {
		ServerState state = ServerState.load();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		HuiServer hui = new HuiServer(http, executor, state);
		http.createContext("/", hui::handle);
		http.setExecutor(executor);
		http.start();
		return hui;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last verification code issued for the phone, or null. */
	public String getVerificationCode(String phone) {
		synchronized (state) {
			ServerState.VerifyCode code = state.codes.get(phone);
			return code == null ? null : code.code;
		}
	}

	public static void main(String[] args) throws Exception {
		HuiServer hui = start(Integer.getInteger("hui.server.port", 8080));
		System.out.println("stubserver listening on " + hui.getBaseUrl());
		new CountDownLatch(1).await();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getRawPath() == null ? "" : uri.getRawPath();
			// A target such as //Public/app.apk parses as an authority followed by a path.
			if (uri.getScheme() == null && uri.getRawAuthority() != null)
				path = "/" + uri.getRawAuthority() + path;
			path = path.replaceAll("/+", "/");
			if (path.startsWith("/"))
				path = path.substring(1);
			if (path.toLowerCase(Locale.ROOT).startsWith("index.php/")) {
				handleApi(ex, path.substring("index.php/".length()));
			} else {
				handleFile(ex, path);
			}
		} catch (IOException gone) {
			// The client went away mid-reply (an image download cut short): nothing to answer.
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(err("system")).getBytes(StandardCharsets.UTF_8));
			} catch (Throwable ignore) {
			}
		} finally {
			ex.close();
		}
	}

	private void handleApi(HttpExchange ex, String route) throws IOException {
		Request r = new Request(this);
		byte[] body = ex.getRequestBody().readAllBytes();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			parseUrlEncoded(query, r.params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data"))
			parseMultipart(type, body, r);
		else if (body.length > 0)
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);

		Map<String, String> cookies = new HashMap<>();
		List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
		if (cookieHeaders != null)
			for (String header : cookieHeaders)
				for (String c : header.split(";")) {
					int eq = c.indexOf('=');
					if (eq < 0)
						continue;
					String name = c.substring(0, eq).trim();
					if (!cookies.containsKey(name) || cookies.get(name).isEmpty())
						cookies.put(name, c.substring(eq + 1).trim());
				}

		String[] parts = route.split("/");
		String key = parts.length >= 2 ? (parts[0] + "/" + parts[1]).toLowerCase(Locale.ROOT) : route.toLowerCase(Locale.ROOT);
		JsonObject reply;
		synchronized (state) {
			String php = cookies.get("PHPSESSID");
			String js = cookies.get("JSESSIONID");
			if (php != null && !php.isEmpty())
				r.session = state.sessions.get(php);
			if (r.session == null && js != null && !js.isEmpty())
				r.session = state.sessions.get(js);
			r.jsessionEmpty = js != null && js.isEmpty();
			reply = route(key, r);
		}
		if (r.setCookie && r.session != null)
			ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + r.session.sid + "; path=/");
		send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static JsonObject route(String key, Request r) {
		switch (key) {
		case "user/getsecretkey": return UserShopApi.getSecretKey(r);
		case "user/loadin": return UserShopApi.loadin(r);
		case "user/register": return UserShopApi.register(r);
		case "user/resetsecret": return UserShopApi.resetSecret(r);
		case "user/getverification": return UserShopApi.getVerification(r);
		case "user/logout": return UserShopApi.logout(r);
		case "user/getprofile": return UserShopApi.getProfile(r);
		case "user/completeprofile": return UserShopApi.completeProfile(r);
		case "user/numofsvg": return UserShopApi.numOfSVG(r);
		case "user/schoollist": return UserShopApi.schoollist(r);
		case "user/setclientid": return UserShopApi.setClientID(r);
		case "user/addlike": return UserShopApi.addLike(r);
		case "user/deletelike": return UserShopApi.deleteLike(r);
		case "user/fetchlike": return UserShopApi.fetchLike(r);
		case "shop/guessulike": return UserShopApi.guessULike(r);
		case "shop/fetchall": return UserShopApi.fetchAllShops(r);
		case "shop/fetchone": return UserShopApi.fetchOne(r);
		case "shop/myvip": return UserShopApi.myVIP(r);
		case "shop/becomevip": return UserShopApi.becomeVIP(r);
		case "shop/fetchshopcomment": return UserShopApi.fetchShopComment(r);
		case "shop/evaluate": return UserShopApi.evaluate(r);
		case "shop/getsearch": return UserShopApi.getSearch(r);
		case "goods/fetchbyshop": return UserShopApi.fetchByShop(r);
		case "order/reserve": return UserShopApi.reserve(r);
		case "order/fetch": return UserShopApi.fetchOrders(r);
		case "more/currentappversion": return UserShopApi.currentAppVersion(r);
		case "more/adlist": return UserShopApi.adlist(r);
		case "more/complaint": return UserShopApi.complaint(r);
		case "more/feedback": return UserShopApi.feedback(r);
		case "mood/fetchmood": return MoodGroupApi.fetchmood(r);
		case "mood/newmood": return MoodGroupApi.newmood(r);
		case "mood/fetchcomment": return MoodGroupApi.fetchcomment(r);
		case "mood/newcomment": return MoodGroupApi.newcomment(r);
		case "mood/mymood": return MoodGroupApi.mymood(r);
		case "mood/thumbup": return MoodGroupApi.thumbup(r);
		case "mood/thumbdown": return MoodGroupApi.thumbdown(r);
		case "mood/checknew": return MoodGroupApi.checknew(r);
		case "group/fetchall": return MoodGroupApi.fetchAllGroups(r);
		case "group/fetchbyid": return MoodGroupApi.fetchById(r);
		case "group/mygroup": return MoodGroupApi.myGroup(r);
		case "group/newgroup": return MoodGroupApi.newGroup(r);
		case "group/applytojoin": return MoodGroupApi.applyToJoin(r);
		case "group/checkout": return MoodGroupApi.checkOut(r);
		case "group/fetchmember": return MoodGroupApi.fetchMember(r);
		case "group/kickout": return MoodGroupApi.kickout(r);
		case "group/addadmin": return MoodGroupApi.addAdmin(r);
		case "group/deleteadmin": return MoodGroupApi.deleteAdmin(r);
		case "group/fetchapply": return MoodGroupApi.fetchApply(r);
		case "group/checkin": return MoodGroupApi.checkIn(r);
		case "group/inform": return MoodGroupApi.inform(r);
		case "group/getallinform": return MoodGroupApi.getAllinform(r);
		case "group/myactivity": return MoodGroupApi.myActivity(r);
		case "group/fetchactivity": return MoodGroupApi.fetchActivity(r);
		case "group/fetchoneactivity": return MoodGroupApi.fetchOneActivity(r);
		case "group/searchactivity": return MoodGroupApi.searchActivity(r);
		case "group/newactivity": return MoodGroupApi.newActivity(r);
		default: return err("404");
		}
	}

	private void handleFile(HttpExchange ex, String path) throws IOException {
		byte[] bytes = null;
		String type = null;
		synchronized (state) {
			if (path.equals("Public/app.apk")) {
				bytes = apk;
				type = "application/vnd.android.package-archive";
			} else if (uploads.containsKey(path)) {
				bytes = uploads.get(path);
				type = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' ? "image/png" : "image/jpeg";
			} else if (seededImages.containsKey(path)) {
				bytes = pngCache.get(path);
				if (bytes == null) {
					bytes = solidPng(seededImages.get(path));
					pngCache.put(path, bytes);
				}
				type = "image/png";
			}
		}
		if (bytes == null)
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, type, bytes);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : bytes.length);
		if (!head)
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
	}

	// ---------------------------------------------------------------- envelope and requests

	static JsonObject ok(JsonElement value) {
		JsonObject o = new JsonObject();
		o.add("success", value);
		return o;
	}

	static JsonObject ok(String value) {
		return ok(new JsonPrimitive(value));
	}

	static JsonObject err(String code) {
		JsonObject o = new JsonObject();
		o.addProperty("error", code);
		return o;
	}

	/** One API call: its parameters, the uploaded picture and the session it names. */
	static class Request {
		final HuiServer server;
		final ServerState state;
		final Map<String, String> params = new HashMap<>();
		byte[] pic;
		ServerState.Session session;
		boolean jsessionEmpty;
		boolean setCookie;

		Request(HuiServer server) {
			this.server = server;
			this.state = server.state;
		}

		String param(String name) {
			return params.get(name);
		}

		/** The parameter trimmed, or null when missing or blank. */
		String text(String name) {
			String v = params.get(name);
			return v == null || v.trim().isEmpty() ? null : v.trim();
		}

		/** The parameter as an int, or def when missing or not a number. */
		int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		/** Whether page and length are both present as positive numbers. */
		boolean hasPaging() {
			return intParam("page", 0) > 0 && intParam("length", 0) > 0;
		}

		/** The logged-in user, or null. */
		ServerState.User user() {
			if (session == null || session.uid == null || jsessionEmpty)
				return null;
			return state.userById(session.uid);
		}

		/** The session of this call, made (and sent as a cookie) when there is none. */
		ServerState.Session ensureSession() {
			if (session == null) {
				session = new ServerState.Session();
				session.sid = randomHex(13);
				state.sessions.put(session.sid, session);
			}
			setCookie = true;
			return session;
		}

		/** An absolute URL for a stored picture path, or "" for none. */
		String url(String pic) {
			if (pic == null || pic.isEmpty())
				return "";
			if (pic.startsWith("http://") || pic.startsWith("https://"))
				return pic;
			return server.getBaseUrl() + pic;
		}

		/** Whether the call carries a picture that decodes as an image. */
		boolean picValid() {
			try {
				return pic != null && pic.length > 0 && ImageIO.read(new ByteArrayInputStream(pic)) != null;
			} catch (IOException e) {
				return false;
			}
		}

		/** Stores the uploaded picture under a new path and returns the path. */
		String storePic() {
			String path = "upload/" + (++server.uploadCount) + ".jpg";
			server.uploads.put(path, pic);
			return path;
		}
	}

	/** The 1-based page of the list, or null when the page lies past the end. */
	static <T> List<T> page(List<T> list, int page, int length) {
		if (page < 1 || length < 1)
			return null;
		long from = (long) (page - 1) * length;
		if (from >= list.size())
			return null;
		return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + length)));
	}

	static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	static String randomCode() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	// ---------------------------------------------------------------- parsing

	private static void parseUrlEncoded(String text, Map<String, String> into) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(name), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]*)\"|[^;\\s]+)");
	private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
	private static final Pattern CHARSET = Pattern.compile("(?i)charset=\"?([^;\"\\s]+)");

	private static void parseMultipart(String contentType, byte[] body, Request r) {
		Matcher m = BOUNDARY.matcher(contentType);
		if (!m.find())
			return;
		String boundary = m.group(2) != null ? m.group(2) : m.group(1);
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n')
				start += 2;
			int headerEnd = indexOf(body, separator, start);
			if (headerEnd < 0)
				break;
			int next = indexOf(body, delimiter, headerEnd + 4);
			if (next < 0)
				break;
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n')
				end -= 2;
			String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
			String name = null;
			String filename = null;
			Charset charset = StandardCharsets.UTF_8;
			for (String line : headers.split("\r\n")) {
				String lower = line.toLowerCase(Locale.ROOT);
				if (lower.startsWith("content-disposition:")) {
					Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
					if (n.find())
						name = n.group(1);
					Matcher f = FILENAME.matcher(line);
					if (f.find())
						filename = f.group(1);
				} else if (lower.startsWith("content-type:")) {
					Matcher c = CHARSET.matcher(line);
					if (c.find())
						try {
							charset = Charset.forName(c.group(1));
						} catch (RuntimeException ignore) {
						}
				}
			}
			int from = headerEnd + 4;
			byte[] content = java.util.Arrays.copyOfRange(body, from, Math.max(from, end));
			if (name != null) {
				if (filename != null || name.equals("pic"))
					r.pic = content;
				else
					r.params.put(name, new String(content, charset));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- images and the update package

	private void addSeededImage(String path) {
		if (path == null || !path.startsWith("img/") || seededImages.containsKey(path))
			return;
		float hue = (seededImages.size() * 0.618034f) % 1f;
		seededImages.put(path, Color.getHSBColor(hue, 0.55f, 0.9f));
	}

	private static byte[] solidPng(Color color) throws IOException {
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int rgb = color.getRGB();
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private byte[] makeApk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			String text = "Update package served by the stand-in server, version "
					+ state.release.appversion + ": " + state.release.des + "\n";
			zip.write(text.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}
}
