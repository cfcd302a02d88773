/*
 * Stand-in for the servers the app talks to, which cannot be had here: the app's backend
 * (http://newapi.cardapp.example/mobi/*.json), the DSSP analytics endpoint
 * (http://dssp.analytics.example:8888/?opt=put&mq=card&data=...), the update service
 * (http://update.opensdk.example/version/check.json) and the image (/img/NAME.png) and APK
 * (/apk/NAME.apk) files their answers point at.
 * The app reaches it through the JVM HTTP proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort=PORT), so requests carry absolute URIs; it answers by path. It starts from a plain
 * data file (stubs/server/data.txt) and keeps what changes (users, tokens, codes handed out, tao
 * counts) in memory while it runs.
 * Run: java stubs/server/stubserver/CardStubServer.java PORT [DATAFILE]   (PORT 0 = any free port)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class CardStubServer {

	private static final String SECRET = "YOUR_SECRET_KEY_";
	private static final String JSON = "application/json; charset=utf-8";

	/** 一个礼包码，taoNum 为被淘次数 */
	private static class Code {
		final String code;
		int taoNum;

		Code(String code) {
			this.code = code;
		}
	}

	/** 数据文件中的一个礼包 */
	private static class Card {
		int id, hours;
		String platform, gettype, game, name, company, image, site, content, activation;
		long date, until;
		final List<String> unused = new ArrayList<>();
		final List<Code> out = new ArrayList<>();
	}

	/** 用户领到的一个码 */
	private static class Held {
		Card card;
		String code;
		int gettime, taotime;
		int seq;
	}

	private static class User {
		int uid;
		String passport, password, token;
		final List<Held> held = new ArrayList<>();
	}

	private final HttpServer server;
	private final ExecutorService executor;
	private final SecureRandom random = new SecureRandom();

	private final Map<Integer, Card> cards = new LinkedHashMap<>();
	private final List<String> hotwords = new ArrayList<>();
	private final List<String[]> focus = new ArrayList<>();
	private final List<String> girls = new ArrayList<>();
	private final List<String> launch = new ArrayList<>();
	private String[] version;
	private final Map<String, User> users = new HashMap<>();
	private final List<String> dssp = new ArrayList<>();
	private int nextUid = 1001;
	private int heldSeq = 0;

	private CardStubServer(int port, File dataFile) throws IOException {
		load(dataFile);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "card-stub-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);

		mobi("register.json", this::register);
		mobi("login.json", this::login);
		mobi("cardlist.json", this::cardlist);
		mobi("search.json", this::search);
		mobi("word.json", q -> reply(200, "成功", "{\"hotword\":" + str(String.join(",", hotwords)) + "}"));
		mobi("card.json", this::card);
		mobi("getcode.json", this::getcode);
		mobi("findcode.json", this::findcode);
		mobi("cardbox.json", this::cardbox);
		mobi("picture.json", this::picture);
		mobi("background.json", q -> images(girls, q));
		mobi("image.json", q -> images(launch, q));
		server.createContext("/version/check.json", this::update);
		server.createContext("/img/", this::image);
		server.createContext("/apk/", this::apk);
		server.createContext("/", this::dsspHit);
		server.start();
	}

	/** Starts a server on port (0 = any free port) with the data of dataFile. */
	public static CardStubServer start(int port, File dataFile) throws IOException {
		CardStubServer s = new CardStubServer(port, dataFile);
		System.out.println("stub server listening on 127.0.0.1:" + s.port());
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The DSSP records received so far (the raw text after "data="), oldest first. */
	public synchronized List<String> dsspHits() {
		return new ArrayList<>(dssp);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data.txt");
		start(port, data);
	}

	// ---------------------------------------------------------------- data file

	private void load(File file) throws IOException {
		String section = "";
		int lineNo = 0;
		for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			lineNo++;
			String line = raw.trim();
			if (line.startsWith("\uFEFF"))
				line = line.substring(1).trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			if (line.startsWith("[") && line.endsWith("]")) {
				section = line.substring(1, line.length() - 1).trim();
				continue;
			}
			String[] f = line.split("\\|", -1);
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i].trim();
				if (f[i].equals("-"))
					f[i] = "";
			}
			try {
				switch (section) {
				case "cards":
					need(f, 15);
					Card c = new Card();
					c.id = Integer.parseInt(f[0]);
					c.platform = f[1];
					c.gettype = f[2];
					c.game = f[3];
					c.name = f[4];
					c.company = f[5];
					c.date = seconds(f[6]);
					c.until = seconds(f[7]);
					c.hours = Integer.parseInt(f[8]);
					c.image = f[9];
					c.site = f[10];
					c.unused.addAll(list(f[11]));
					for (String code : list(f[12]))
						c.out.add(new Code(code));
					c.content = f[13];
					c.activation = f[14];
					cards.put(c.id, c);
					break;
				case "hotwords":
					hotwords.add(f[0]);
					break;
				case "focus":
					need(f, 2);
					focus.add(new String[] { f[0], f[1] });
					break;
				case "girls":
					girls.add(f[0]);
					break;
				case "launch":
					launch.add(f[0]);
					break;
				case "version":
					need(f, 6);
					if (version == null || Integer.parseInt(f[0]) > Integer.parseInt(version[0]))
						version = f;
					break;
				default:
					throw new IllegalArgumentException("not in a known section");
				}
			} catch (RuntimeException e) {
				throw new IOException(file + " line " + lineNo + ": " + e.getMessage(), e);
			}
		}
	}

	private static void need(String[] f, int n) {
		if (f.length < n)
			throw new IllegalArgumentException(n + " fields expected, found " + f.length);
	}

	private static List<String> list(String s) {
		List<String> l = new ArrayList<>();
		for (String p : s.split(","))
			if (!p.trim().isEmpty())
				l.add(p.trim());
		return l;
	}

	/** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", China time, to epoch seconds */
	private static long seconds(String s) {
		String t = s.length() == 10 ? s + " 00:00" : s;
		return LocalDateTime.parse(t, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
				.toEpochSecond(ZoneOffset.ofHours(8));
	}

	// ---------------------------------------------------------------- /mobi/*.json

	private interface Api {
		String answer(Map<String, String> q) throws Exception;
	}

	private void mobi(String name, Api api) {
		String path = "/mobi/" + name;
		server.createContext(path, ex -> {
			if (!ex.getRequestURI().getPath().equals(path)) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			String body;
			try {
				Map<String, String> q = query(ex.getRequestURI().getRawQuery());
				synchronized (this) {
					body = signOk(q) ? api.answer(q) : reply(400, "签名错误", null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(ex, 200, JSON, body.getBytes(StandardCharsets.UTF_8));
		});
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new TreeMap<>();
		if (raw == null)
			return q;
		for (String p : raw.split("&")) {
			if (p.isEmpty())
				continue;
			int i = p.indexOf('=');
			String k = i < 0 ? p : p.substring(0, i);
			String v = i < 0 ? "" : p.substring(i + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	/** sign = MD5(sorted "key=value" joined by "&" + secret), upper-case hex, without the sign entry */
	private static boolean signOk(Map<String, String> q) throws Exception {
		String sign = q.get("sign");
		if (sign == null)
			return false;
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : q.entrySet()) {
			if (e.getKey().equals("sign"))
				continue;
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		sb.append(SECRET);
		return md5(sb.toString()).equals(sign);
	}

	private String register(Map<String, String> q) throws Exception {
		String passport = q.getOrDefault("passport", "");
		String password = decrypt(q.get("password"));
		if (passport.trim().isEmpty())
			return reply(203, "用户名不能为空", null);
		if (password == null || password.isEmpty())
			return reply(203, "密码不能为空", null);
		if (users.containsKey(passport))
			return reply(203, "用户名已存在", null);
		User u = new User();
		u.uid = nextUid++;
		u.passport = passport;
		u.password = password;
		users.put(passport, u);
		return reply(200, "注册成功", userJson(u));
	}

	private String login(Map<String, String> q) throws Exception {
		User u = users.get(q.getOrDefault("passport", ""));
		String password = decrypt(q.get("password"));
		if (u == null || password == null || !password.equals(u.password))
			return reply(203, "用户名或密码错误", null);
		return reply(200, "登录成功", userJson(u));
	}

	/** gives the user a new random token */
	private String userJson(User u) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder t = new StringBuilder();
		for (byte x : b)
			t.append(String.format("%02x", x));
		u.token = t.toString();
		return "{\"uid\":" + u.uid + ",\"passport\":" + str(u.passport) + ",\"token\":" + str(u.token) + "}";
	}

	private static String decrypt(String base64) {
		if (base64 == null)
			return null;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** the user whose passport and token match, else null */
	private User loggedIn(Map<String, String> q) {
		User u = users.get(q.getOrDefault("passport", ""));
		String token = q.get("token");
		return u != null && u.token != null && u.token.equals(token) ? u : null;
	}

	private String cardlist(Map<String, String> q) {
		String cardtype = q.getOrDefault("cardtype", "all");
		String gettype = q.getOrDefault("gettype", "all");
		List<Card> l = select(c -> ("all".equals(cardtype) || c.platform.equals(cardtype))
				&& ("all".equals(gettype) || c.gettype.equals(gettype)));
		Comparator<Card> newest = Comparator.comparingLong((Card c) -> c.date).reversed()
				.thenComparing(Comparator.comparingInt((Card c) -> c.id).reversed());
		if ("hot".equals(q.get("orderby")))
			l.sort(Comparator.comparingInt((Card c) -> c.out.size()).reversed().thenComparing(newest));
		else
			l.sort(newest);
		List<Card> p = page(l, q);
		return reply(200, p.isEmpty() ? "没有更多礼包" : "成功", cardsJson(p));
	}

	private String search(Map<String, String> q) {
		String k = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
		List<Card> l = select(c -> c.game.toLowerCase(Locale.ROOT).contains(k)
				|| c.name.toLowerCase(Locale.ROOT).contains(k));
		l.sort(Comparator.comparingLong((Card c) -> c.date).reversed()
				.thenComparing(Comparator.comparingInt((Card c) -> c.id).reversed()));
		List<Card> p = page(l, q);
		return p.isEmpty() ? reply(201, "没有找到相关礼包", "[]") : reply(200, "成功", cardsJson(p));
	}

	private List<Card> select(Predicate<Card> p) {
		List<Card> l = new ArrayList<>();
		for (Card c : cards.values())
			if (p.test(c))
				l.add(c);
		return l;
	}

	/** page pagenum (1-based) of pagesize, defaults 1 and 20 */
	private static <T> List<T> page(List<T> l, Map<String, String> q) {
		int num = Math.max(1, number(q.get("pagenum"), 1));
		int size = Math.max(1, number(q.get("pagesize"), 20));
		long from = (long) (num - 1) * size;
		if (from >= l.size())
			return new ArrayList<>();
		return new ArrayList<>(l.subList((int) from, (int) Math.min(l.size(), from + size)));
	}

	private static int number(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private String cardsJson(List<Card> l) {
		StringBuilder sb = new StringBuilder("[");
		for (Card c : l) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"cardid\":").append(c.id)
					.append(",\"gamename\":").append(str(c.game))
					.append(",\"cardname\":").append(str(c.name))
					.append(",\"cardnum\":").append(c.unused.size())
					.append(",\"gettype\":").append(str(c.gettype))
					.append(",\"image\":").append(str(imageUrl(c.image)))
					.append(",\"activetime\":").append(c.until).append('}');
		}
		return sb.append(']').toString();
	}

	private String card(Map<String, String> q) {
		Card c = cards.get(number(q.get("cardid"), -1));
		if (c == null)
			return reply(203, "礼包不存在", null);
		User u = users.get(q.getOrDefault("passport", ""));
		boolean have = u != null && heldOf(u, c) != null;
		String data = "{\"cardid\":" + c.id
				+ ",\"gettype\":" + str(c.gettype)
				+ ",\"have\":" + (have ? 1 : 0)
				+ ",\"company\":" + str(c.company)
				+ ",\"cardname\":" + str(c.name)
				+ ",\"cardcontent\":" + str(c.content)
				+ ",\"image\":" + str(imageUrl(c.image))
				+ ",\"cardactivation\":" + str(c.activation)
				+ ",\"activationurl\":" + str(c.site)
				+ ",\"residualnum\":" + c.unused.size()
				+ ",\"totalnum\":" + (c.unused.size() + c.out.size())
				+ ",\"activetime\":" + c.until + "}";
		return reply(200, "成功", data);
	}

	private static Held heldOf(User u, Card c) {
		for (Held h : u.held)
			if (h.card == c)
				return h;
		return null;
	}

	private String getcode(Map<String, String> q) {
		User u = loggedIn(q);
		if (u == null)
			return reply(202, "登录已过期", null);
		Card c = cards.get(number(q.get("cardid"), -1));
		if (c == null)
			return reply(203, "礼包不存在", null);
		if (heldOf(u, c) != null)
			return reply(203, "您已经领取过该礼包", null);
		if (!"get".equals(c.gettype))
			return reply(203, "该礼包只能淘号", null);
		if (c.unused.isEmpty())
			return reply(203, "礼包已经领完了", null);
		Held h = new Held();
		h.card = c;
		h.code = c.unused.remove(0);
		h.gettime = (int) (System.currentTimeMillis() / 1000);
		h.taotime = h.gettime + c.hours * 3600;
		h.seq = ++heldSeq;
		u.held.add(h);
		c.out.add(new Code(h.code));
		return reply(200, "领取成功", "{\"cardcode\":" + str(h.code) + ",\"gettime\":" + h.gettime
				+ ",\"taotime\":" + h.taotime + "}");
	}

	/** hands out the card's code that was 淘'd least (first in order on a tie) */
	private String findcode(Map<String, String> q) {
		Card c = cards.get(number(q.get("cardid"), -1));
		if (c == null)
			return reply(203, "礼包不存在", null);
		Code best = null;
		for (Code code : c.out)
			if (best == null || code.taoNum < best.taoNum)
				best = code;
		if (best == null)
			return reply(203, "暂时没有可淘的礼包码", null);
		best.taoNum++;
		return reply(200, "淘号成功", "{\"cardcode\":" + str(best.code) + ",\"taoNum\":" + best.taoNum + "}");
	}

	private String cardbox(Map<String, String> q) {
		User u = loggedIn(q);
		if (u == null)
			return reply(202, "登录已过期", null);
		List<Held> l = new ArrayList<>(u.held);
		l.sort(Comparator.comparingInt((Held h) -> h.gettime).thenComparingInt(h -> h.seq).reversed());
		List<Held> p = page(l, q);
		StringBuilder sb = new StringBuilder("[");
		for (Held h : p) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"cardid\":").append(h.card.id)
					.append(",\"gamename\":").append(str(h.card.game))
					.append(",\"cardname\":").append(str(h.card.name))
					.append(",\"image\":").append(str(imageUrl(h.card.image)))
					.append(",\"gettype\":").append(str(h.card.gettype))
					.append(",\"cardcode\":").append(str(h.code))
					.append(",\"gettime\":").append(h.gettime)
					.append(",\"taotime\":").append(h.taotime).append('}');
		}
		sb.append(']');
		return reply(200, p.isEmpty() ? "您的卡箱里还没有礼包" : "成功", sb.toString());
	}

	private String picture(Map<String, String> q) {
		StringBuilder sb = new StringBuilder("[");
		for (String[] f : focus) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"cardid\":").append(Integer.parseInt(f[0]))
					.append(",\"image\":").append(str(imageUrl(f[1]))).append('}');
		}
		return reply(200, "成功", sb.append(']').toString());
	}

	/** up to count pictures [{image}] */
	private String images(List<String> names, Map<String, String> q) {
		int count = number(q.get("count"), names.size());
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < names.size() && i < count; i++) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"image\":").append(str(imageUrl(names.get(i)))).append('}');
		}
		return reply(200, "成功", sb.append(']').toString());
	}

	private String imageUrl(String name) {
		return name.isEmpty() ? "" : "http://127.0.0.1:" + port() + "/img/" + name + ".png";
	}

	private static String reply(int status, String info, String data) {
		return "{\"status\":" + status + ",\"info\":" + str(info) + (data == null ? "" : ",\"data\":" + data) + "}";
	}

	// ---------------------------------------------------------------- other services

	/** DSSP: "/?opt=put&mq=card&data=..." records the raw text after "data=" */
	private void dsspHit(HttpExchange ex) throws IOException {
		String raw = ex.getRequestURI().getRawQuery();
		int i = raw == null ? -1 : raw.indexOf("&data=");
		if (!ex.getRequestURI().getPath().equals("/") || i < 0
				|| !Arrays.asList(raw.substring(0, i).split("&")).contains("opt=put")) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String record = raw.substring(i + "&data=".length());
		synchronized (this) {
			dssp.add(record);
		}
		System.out.println("dssp: " + record);
		send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
	}

	/** update service: /version/check.json?package=PKG&versionCode=N */
	private void update(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String body;
		if (version != null && Integer.parseInt(version[0]) > number(q.get("versionCode"), 0)) {
			String data = "{\"upinfo\":" + str(version[5])
					+ ",\"resPath\":" + str("http://127.0.0.1:" + port() + "/apk/" + version[3])
					+ ",\"resName\":" + str(version[3])
					+ ",\"resVersion\":" + str(version[1])
					+ ",\"resSize\":" + str(version[4])
					+ ",\"resId\":" + str(version[0])
					+ ",\"isEnforcement\":" + str("1".equals(version[2]) ? "1" : "0")
					+ ",\"info\":" + str(version[1] + " 版本更新") + "}";
			body = reply(2101, "发现新版本", data);
		} else {
			body = reply(2100, "当前已是最新版本", null);
		}
		send(ex, 200, JSON, body.getBytes(StandardCharsets.UTF_8));
	}

	/** /img/NAME.png: a solid-colour PNG, colour from the name */
	private void image(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring("/img/".length());
		if (!name.matches("[A-Za-z0-9_\\-]+\\.png")) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] h;
		try {
			h = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IOException(e);
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(h[0] & 0xff, h[1] & 0xff, h[2] & 0xff).getRGB();
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	/** /apk/NAME.apk: bytes of the size the data file gives for that apk */
	private void apk(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/apk/".length());
		if (version == null || !name.equals(version[3])) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		long size = Long.parseLong(version[4]);
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(200, size == 0 ? -1 : size);
		try (OutputStream os = ex.getResponseBody()) {
			byte[] buf = new byte[8192];
			for (long left = size; left > 0; left -= buf.length)
				os.write(buf, 0, (int) Math.min(buf.length, left));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	// ---------------------------------------------------------------- helpers

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : d)
			sb.append(String.format("%02X", b));
		return sb.toString();
	}

	/** a JSON string literal */
	private static String str(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			switch (ch) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (ch < 0x20 || ch == '\u2028' || ch == '\u2029')
					sb.append(String.format("\\u%04x", (int) ch));
				else
					sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}
}
