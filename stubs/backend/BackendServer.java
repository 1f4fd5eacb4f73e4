// Stand-in for the app's own HTTP backend (the real one can't be had here): a small working server on
// 127.0.0.1 that answers <any prefix>/appClientAction_<name> from an in-memory store seeded by seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Charset UTF8 = StandardCharsets.UTF_8, RAW = StandardCharsets.ISO_8859_1;
	/** Calls that write for a user: refused unless clientId names a client. */
	private static final Set<String> LOGIN = new HashSet<>(Arrays.asList("clientUpdate", "customerRY",
			"forwardToHardwareCard", "replyOccur", "secKillFreeSpree", "secKillNewProduct", "addNewProductRese",
			"addExhibitionEnroll", "addExhibitionFeedback", "addAskBuy", "addAskBuyMessageReply",
			"createHardwareCard", "replyHardwareCard", "deleMyHardwareCard", "createTopic", "replyTopic",
			"addCollectionHardwareCard", "removeCollectionHardwareCard", "addAgent", "addAgentProduct",
			"addAgentDynamic", "addAgentMessageReply", "deleteAgentMessage", "addMainList", "deleMainList",
			"addChamberPraise", "addChamberReply", "addPosition", "deleMyPosition", "sendEmail",
			"saveOrUpdateBasicData", "saveOrUpdateExpectWork", "saveOrUpdatetEducationExpe",
			"saveOrUpdatetWorkExpe", "releaseResume"));

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Path dir;
	private final Map<String, List<Map<String, Object>>> db = new HashMap<>();
	private final Map<String, String> sms = new HashMap<>();
	private final Map<String, Long> smsAt = new HashMap<>();
	private final Random rnd = new Random();
	private int seq = 1000;
	// the call being answered (calls are answered one at a time)
	private Map<String, String> ps;
	private List<String> files;

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		dir = Files.createTempDirectory("backend-files");
		InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
		try (Reader r = new InputStreamReader(in != null ? in : new FileInputStream("stubs/backend/seed.json"), UTF8)) {
			Map<String, List<Map<String, Object>>> seed = GSON.fromJson(r,
					new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
			for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
				fix(e.getValue());
				db.put(e.getKey(), e.getValue());
			}
		}
	}

	/** Starts a server on the port (0 = a free one). */
	public static BackendServer start(int port) {
		try {
			BackendServer s = new BackendServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).base());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String base() {
		return host() + "/template/app/appClientAction_";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last code sendSms made for the phone. */
	public synchronized String smsCode(String phone) {
		return sms.get(phone);
	}

	/** The stored records of a table (a copy). */
	public synchronized List<Map<String, Object>> records(String table) {
		return new ArrayList<>(t(table));
	}

	private String host() {
		return "http://127.0.0.1:" + port();
	}

	/** Seed values: "/files/x" becomes a URL on this server, "@-3d" a time in ms that many days from now. */
	@SuppressWarnings("unchecked")
	private Object fix(Object o) {
		if (o instanceof Map)
			((Map<String, Object>) o).replaceAll((k, v) -> fix(v));
		else if (o instanceof List)
			((List<Object>) o).replaceAll(this::fix);
		else if (o instanceof String) {
			String s = (String) o;
			if (s.startsWith("/files/"))
				return host() + s;
			if (s.matches("@[+-]\\d+d"))
				return String.valueOf(System.currentTimeMillis() + Long.parseLong(s.substring(1, s.length() - 1)) * 86400000L);
		}
		return o;
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
		int code = 200, i = path.indexOf("appClientAction_");
		byte[] out;
		try {
			if (path.startsWith("/files/")) {
				String n = path.substring(7);
				out = n.contains("/") || n.startsWith(".") ? null : file(n);
				type = n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
				if (out == null) {
					code = 404;
					out = new byte[0];
				}
			} else {
				Map<String, String> p = new HashMap<>();
				List<String> f = new ArrayList<>();
				read(x, p, f);
				Object r;
				synchronized (this) {
					ps = p;
					files = f;
					r = i < 0 ? null : call(path.substring(i + 16));
				}
				if (r == null) {
					code = 404;
					r = fail("没有这个接口");
				}
				out = GSON.toJson(r).getBytes(UTF8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = GSON.toJson(fail("服务器错误")).getBytes(UTF8);
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	private byte[] file(String n) throws IOException {
		Path f = dir.resolve(n);
		if (Files.exists(f))
			return Files.readAllBytes(f);
		InputStream in = BackendServer.class.getResourceAsStream("/backend/img/" + n);
		if (in == null) {
			f = new java.io.File("stubs/backend/img/" + n).toPath();
			return Files.exists(f) ? Files.readAllBytes(f) : null;
		}
		try (InputStream s = in) {
			return bytes(s);
		}
	}

	private static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; )
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	/** Parameters from the query string and an urlencoded or multipart body; uploaded files are stored. */
	private void read(HttpExchange x, Map<String, String> p, List<String> f) throws IOException {
		form(x.getRequestURI().getRawQuery(), p);
		String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = bytes(x.getRequestBody());
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (!ct.contains("multipart/") || !b.find()) {
			form(new String(body, UTF8), p);
			return;
		}
		String s = new String(body, RAW);
		String d = "--" + b.group(1);
		for (int i = s.indexOf(d); i >= 0 && !s.startsWith("--", i + d.length()); ) {
			int h = s.indexOf("\r\n\r\n", i), e = h < 0 ? -1 : s.indexOf("\r\n" + d, h);
			if (e < 0)
				break;
			String head = s.substring(i + d.length(), h), v = s.substring(h + 4, e);
			Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head), n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
			if (fn.find()) {
				if (!v.isEmpty()) {
					String ext = fn.group(1).replaceAll("^.*?(\\.\\w+)?$", "$1");
					Path t = Files.createTempFile(dir, "u", ext.isEmpty() ? ".jpg" : ext.toLowerCase());
					Files.write(t, v.getBytes(RAW));
					f.add(host() + "/files/" + t.getFileName());
				}
			} else if (n.find())
				p.put(n.group(1), new String(v.getBytes(RAW), UTF8));
			i = e + 2;
		}
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s != null)
			for (String kv : s.split("&"))
				if (!kv.isEmpty()) {
					int e = kv.indexOf('=');
					p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
				}
	}

	// ---------------------------------------------------------------- store helpers

	private String p(String k) {
		String v = ps.get(k);
		return v == null ? "" : v;
	}

	private List<Map<String, Object>> t(String n) {
		return db.computeIfAbsent(n, k -> new ArrayList<>());
	}

	private static String s(Map<String, Object> r, String k) {
		Object v = r == null ? null : r.get(k);
		return v == null ? "" : v.toString();
	}

	private static Map<String, Object> rec(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	/** A copy of the record with more fields. */
	private static Map<String, Object> with(Map<String, Object> r, Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>(r);
		m.putAll(rec(kv));
		return m;
	}

	private static Map<String, Object> pick(Map<String, Object> r, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys)
			m.put(k, s(r, k));
		return m;
	}

	/** Copies parameters into the record: "field" or "field:param". */
	private void set(Map<String, Object> r, String... keys) {
		for (String k : keys)
			r.put(k.replaceAll(":.*", ""), p(k.replaceAll(".*:", "")));
	}

	private Map<String, Object> get(String table, String id) {
		for (Map<String, Object> r : t(table))
			if (!id.isEmpty() && s(r, "id").equals(id))
				return r;
		return null;
	}

	/** Records whose fields equal the values; a field written "?f" is skipped when its value is empty. */
	private List<Map<String, Object>> find(String table, String... kv) {
		List<Map<String, Object>> l = new ArrayList<>();
		next:
		for (Map<String, Object> r : t(table)) {
			for (int i = 0; i < kv.length; i += 2)
				if (!(kv[i].startsWith("?") && kv[i + 1].isEmpty()) && !s(r, kv[i].replace("?", "")).equals(kv[i + 1]))
					continue next;
			l.add(r);
		}
		return l;
	}

	private Map<String, Object> one(String table, String... kv) {
		List<Map<String, Object>> l = find(table, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	private String cnt(String table, String... kv) {
		return String.valueOf(find(table, kv).size());
	}

	private Map<String, Object> add(String table, Object... kv) {
		Map<String, Object> r = with(rec("id", String.valueOf(++seq)), kv);
		t(table).add(r);
		return r;
	}

	private boolean own(Map<String, Object> r) {
		return s(r, "clientId").equals(p("clientId"));
	}

	private Object del(String table, String id) {
		Map<String, Object> r = get(table, id);
		if (r == null || !own(r))
			return fail("删除失败");
		t(table).remove(r);
		return ok("删除成功");
	}

	private static boolean like(Map<String, Object> r, String q, String... keys) {
		for (String k : keys)
			if (s(r, k).contains(q))
				return true;
		return false;
	}

	private <T> List<T> page(List<T> l) {
		int n = Math.max(num(p("appPageNum")), 1), size = num(p("appPageSize"));
		if (size <= 0)
			return l;
		int from = Math.min((n - 1) * size, l.size());
		return new ArrayList<>(l.subList(from, Math.min(from + size, l.size())));
	}

	private static <T> List<T> rev(List<T> l) {
		List<T> r = new ArrayList<>(l);
		Collections.reverse(r);
		return r;
	}

	private static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Map<String, Object> ok(Object info) {
		return rec("status", "0", "info", info);
	}

	private static Map<String, Object> fail(String info) {
		return rec("status", "1", "info", info);
	}

	private static Map<String, Object> list(List<?> l) {
		return ok(rec("data", l));
	}

	private String first() {
		return files.isEmpty() ? "" : files.get(0);
	}

	// ---------------------------------------------------------------- answer shapes

	private Map<String, Object> user(String id) {
		Map<String, Object> c = get("clients", id);
		return c == null ? rec("id", id, "userName", "", "img", "") : pick(c, "id", "userName", "loginName", "signature", "img");
	}

	/** The client as the login answers give it. */
	private Map<String, Object> me(Map<String, Object> c) {
		return with(user(s(c, "id")), "appResumeId", s(one("resumes", "clientId", s(c, "id")), "id"), "ryToken", s(c, "ryToken"));
	}

	private String name(String id) {
		return s(get("clients", id), "userName");
	}

	private Map<String, Object> authored(Map<String, Object> r) {
		return with(r, "author", user(s(r, "clientId")));
	}

	/** A reply with its author, named "replier@#@replied-to" when it answers another reply. */
	private Map<String, Object> reply(Map<String, Object> r, String table) {
		Map<String, Object> to = get(table, s(r, "parentId"));
		return with(authored(r), "appUserName", name(s(r, "clientId")) + (to == null ? "" : "@#@" + name(s(to, "clientId"))));
	}

	private Map<String, Object> card(Map<String, Object> c) {
		String id = s(c, "id");
		return with(c, "appClientUserName", name(s(c, "clientId")), "collectionSum", cnt("collections", "hardwareCardId", id),
				"commentSum", cnt("cardReplies", "hardwareCardId", id));
	}

	private List<Object> cards(List<Map<String, Object>> l) {
		List<Object> r = new ArrayList<>();
		for (Map<String, Object> c : page(l))
			r.add(card(c));
		return r;
	}

	private Map<String, Object> brand(Map<String, Object> b) {
		return s(b, "clientId").isEmpty() ? b : with(b, "client", user(s(b, "clientId")));
	}

	private Map<String, Object> job(Map<String, Object> j) {
		return with(j, "appJobCityId", s(j, "jobCityId"), "appJobCity", s(get("cities", s(j, "jobCityId")), "name"),
				"appEducationId", s(j, "educationTypeId"), "appEducationName", s(get("eduTypes", s(j, "educationTypeId")), "name"));
	}

	private List<Object> jobs(List<Map<String, Object>> l) {
		List<Object> r = new ArrayList<>();
		for (Map<String, Object> j : page(l))
			r.add(job(j));
		return r;
	}

	private List<Object> authored(List<Map<String, Object>> l) {
		List<Object> r = new ArrayList<>();
		for (Map<String, Object> x : page(rev(l)))
			r.add(authored(x));
		return r;
	}

	private List<Object> replies(List<Map<String, Object>> l, String table) {
		List<Object> r = new ArrayList<>();
		for (Map<String, Object> x : page(rev(l)))
			r.add(reply(x, table));
		return r;
	}

	private Map<String, Object> named(String table, String id) {
		return rec("id", id, "name", s(get(table, id), "name"));
	}

	/** What is left of a stock after the orders on it. */
	private String left(Map<String, Object> r, String stock, String orders, String key) {
		return String.valueOf(num(s(r, stock)) - find(orders, key, s(r, "id")).size());
	}

	private List<Object> edus(String resumeId) {
		List<Object> r = new ArrayList<>();
		for (Map<String, Object> e : find("educations", "resumeId", resumeId))
			r.add(with(e, "appEduTypeName", s(get("eduTypes", s(e, "educationTypeId")), "name")));
		return r;
	}

	/** The client's résumé (made on its first save). */
	private Map<String, Object> resume(boolean make) {
		Map<String, Object> r = one("resumes", "clientId", p("clientId"));
		return r != null || !make ? r : add("resumes", "clientId", p("clientId"), "createTime", now(), "released", "0");
	}

	private Map<String, Object> cities(List<Map<String, Object>> l) {
		Map<String, List<Object>> g = new TreeMap<>();
		for (Map<String, Object> c : page(l))
			g.computeIfAbsent(s(c, "letter"), k -> new ArrayList<>()).add(pick(c, "id", "name", "letter"));
		List<Object> r = new ArrayList<>();
		g.forEach((k, v) -> r.add(rec("letter", k, "name", k, "list", v)));
		return list(r);
	}

	// ---------------------------------------------------------------- endpoints

	/** Whether the typed code (validateCode) is the one sendSms made for the phone; a right code is used up. */
	private boolean codeUsed(String phone) {
		return sms.containsKey(phone) && sms.get(phone).equals(p("validateCode")) && sms.remove(phone) != null;
	}

	private Object call(String a) {
		String uid = p("clientId"), q = p("searchName");
		Map<String, Object> c = get("clients", uid), r;
		List<Object> l = new ArrayList<>();
		if (c == null && LOGIN.contains(a))
			return fail("请先登录");
		switch (a) {
		// ---- account
		case "sendSms": {
			String phone = p("clientLoginName"), code = String.format("%06d", rnd.nextInt(1000000));
			if (!phone.matches("1\\d{10}"))
				return fail("手机号格式不正确");
			// an unused code is not sent again within a minute
			if (sms.containsKey(phone) && System.currentTimeMillis() - smsAt.get(phone) < 60000)
				return fail("验证码已发送，请一分钟后再试");
			sms.put(phone, code);
			smsAt.put(phone, System.currentTimeMillis());
			System.out.println("SMS code for " + phone + ": " + code);
			return ok("短信已发送");
		}
		case "clientRegister":
		case "clientForgetPass": {
			String phone = p("clientLoginName");
			r = one("clients", "loginName", phone);
			boolean reg = a.equals("clientRegister");
			if (reg ? r != null : r == null)
				return fail(reg ? "该手机号已注册" : "该手机号未注册");
			if (!codeUsed(phone))
				return fail(sms.containsKey(phone) ? "验证码不正确" : "请先获取验证码");
			if (reg) {
				r = add("clients", "loginName", phone, "userName", p("clientUserName"), "appType", p("clientAppType"),
						"signature", "", "img", "");
				r.put("ryToken", "token-" + s(r, "id"));
			}
			r.put("password", p("clientPasswrod"));
			return reg ? ok("注册成功") : ok(me(r));
		}
		case "clientLogin":
			r = one("clients", "loginName", p("clientLoginName"));
			return r == null || !s(r, "password").equals(p("clientPasswrod")) ? fail("用户名或密码错误") : ok(me(r));
		case "clientUpdate":
			if (!p("clientPasswrod").isEmpty()) {
				if (!p("clientLoginName").isEmpty() && !p("clientLoginName").equals(s(c, "loginName")))
					return fail("手机号与当前账号不符");
				if (!codeUsed(s(c, "loginName")))
					return fail(sms.containsKey(s(c, "loginName")) ? "验证码不正确" : "请先获取验证码");
				c.put("password", p("clientPasswrod"));
			}
			for (String k : new String[] { "userName:clientUserName", "signature:clientSignature" })
				if (!p(k.replaceAll(".*:", "")).isEmpty())
					set(c, k);
			if (!files.isEmpty())
				c.put("img", first());
			return ok(rec("data", me(c)));
		case "getClient":
			return c == null ? fail("用户不存在") : ok(user(uid));
		case "customerRY":
			return ok(s(c, "ryToken"));
		case "getHardNumAndComNum": {
			Set<String> replied = new HashSet<>();
			for (Map<String, Object> x : find("cardReplies", "clientId", uid))
				replied.add(s(x, "hardwareCardId"));
			return rec("status", "0", "info", "", "data", cnt("cards", "clientId", uid), "data1", String.valueOf(replied.size()));
		}
		// ---- home, happenings, free grab, new products, activities
		case "appIndex":
			return ok(t("banners"));
		case "getOccurGroupList":
			for (Map<String, Object> g : page(t("occurGroups")))
				l.add(with(g, "occurList", find("occurs", "groupId", s(g, "id"))));
			return list(l);
		case "getOccurInfo":
			r = get("occurs", p("occurId"));
			if (r == null)
				return fail("资讯不存在");
			r.put("visitSum", String.valueOf(num(s(r, "visitSum")) + 1));
			return ok(r);
		case "replyOccurMsg":
			return list(replies(find("occurReplies", "occurId", p("occurId")), "occurReplies"));
		case "replyOccur":
			if (get("occurs", p("occurId")) == null)
				return fail("资讯不存在");
			if (p("content").trim().isEmpty())
				return fail("评论内容不能为空");
			set(add("occurReplies", "clientId", uid, "createTime", String.valueOf(System.currentTimeMillis())), "occurId", "content", "parentId");
			return ok("评论成功");
		case "updateOccruForwardNum":
			r = get("occurs", p("occurId"));
			if (r == null)
				return fail("资讯不存在");
			r.put("forwardNum", String.valueOf(num(s(r, "forwardNum")) + 1));
			return ok(s(r, "forwardNum"));
		case "forwardToHardwareCard":
			r = get("occurs", p("occurId"));
			if (r == null)
				return fail("资讯不存在");
			if (p("content").trim().isEmpty())
				return fail("说点什么吧...");
			add("cards", "clientId", uid, "content", p("content"), "appImgUrls", new ArrayList<>(), "createTime", now(),
					"handleTime", now(), "status", "0", "forwardTitle", s(r, "title"), "forwardContent", s(r, "abstractContent"), "occurId", s(r, "id"));
			return ok("转发成功");
		case "getFreeSpreeMsg":
			for (Map<String, Object> x : page(t("freeSpree")))
				l.add(with(x, "currentCanGarb", left(x, "total", "freeOrders", "freeSpreeId"),
						"clientHasOrder", one("freeOrders", "freeSpreeId", s(x, "id"), "clientId", uid) == null ? "no" : "yes"));
			return ok(rec("data1", String.valueOf(System.currentTimeMillis()), "data", l));
		case "getFreeProductMsg":
			r = get("freeSpree", p("freeSpreeId"));
			return r == null ? fail("暂无数据") : ok(rec("data", find("freeProducts", "freeSpreeId", s(r, "id")), "date4", r.get("date4"),
					"data1", String.valueOf(System.currentTimeMillis())));
		case "secKillFreeSpree": {
			r = get("freeSpree", p("freeSpreeId"));
			long now = System.currentTimeMillis();
			if (r == null)
				return fail("活动不存在");
			if (now < Long.parseLong(s(r, "beginTime")))
				return fail("活动还未开始");
			if (now > Long.parseLong(s(r, "endTime")))
				return fail("活动已结束");
			if (one("freeOrders", "freeSpreeId", s(r, "id"), "clientId", uid) != null)
				return fail("您已经抢过该产品");
			if (num(left(r, "total", "freeOrders", "freeSpreeId")) <= 0)
				return fail("该礼包已被抢完");
			set(add("freeOrders", "freeSpreeId", s(r, "id"), "clientId", uid, "createTime", now()), "name:freeSpreeOrderName",
					"tell:freeSpreeOrderTell", "address:freeSpreeOrderAddress", "company:freeSpreeCompany");
			return ok("抢单成功");
		}
		case "getNewProjectMsg":
			for (Map<String, Object> x : page(t("newProducts")))
				l.add(with(x, "number", left(x, "stock", "newOrders", "newProductId")));
			return list(l);
		case "secKillNewProduct":
		case "addNewProductRese": {
			r = get("newProducts", p("newProductId"));
			boolean grab = a.startsWith("sec");
			if (r == null)
				return fail("产品不存在");
			if (p("name").trim().isEmpty() || p("tell").trim().isEmpty() || p("address").trim().isEmpty())
				return fail("请填写完整的联系信息");
			if (grab && one("newOrders", "newProductId", s(r, "id"), "clientId", uid) != null)
				return fail("您已经抢过该产品");
			if (grab && num(left(r, "stock", "newOrders", "newProductId")) <= 0)
				return fail("该产品已被抢完");
			set(add(grab ? "newOrders" : "reservations", "newProductId", s(r, "id"), "clientId", uid, "createTime", now()),
					"name", "tell", "address");
			return ok("提交成功");
		}
		case "getPageActivityList":
			return list(page(t("activities")));
		// ---- exhibitions
		case "getExhibitionList":
			return list(page(t("exhibitions")));
		case "getExhibitionHallList":
			if (get("exhibitions", p("exhibitionId")) == null)
				return fail("展会不存在");
			return list(find("halls", "exhibitionId", p("exhibitionId")));
		case "getExhibitionBrandList":
			for (Map<String, Object> x : find("exhibitors", "exhibitionId", p("exhibitionId"), "?hallId", p("exhibitionHallId"))) {
				Map<String, Object> b = get("brands", s(x, "brandId"));
				if (b != null && s(b, "name").contains(p("brandName")))
					l.add(rec("brand", brand(b), "position", s(x, "position"), "exhibitionHall", get("halls", s(x, "hallId")), "imgRootPath", ""));
			}
			return list(page(l));
		case "addExhibitionEnroll": {
			r = get("exhibitions", p("exhibitionId"));
			if (r == null)
				return fail("展会不存在");
			if (Long.parseLong(s(r, "endTime")) < System.currentTimeMillis())
				return fail("展会已结束");
			// a hall of this exhibition, or none when it has no halls
			if (find("halls", "exhibitionId", s(r, "id")).isEmpty() != p("exhibitionHallId").isEmpty()
					|| !p("exhibitionHallId").isEmpty() && one("halls", "id", p("exhibitionHallId"), "exhibitionId", s(r, "id")) == null)
				return fail("请选择展馆");
			String[] form = { "enrollCompanyName", "enrollAddress", "enrollProductCategory", "enrollContactMan", "enrollMobile",
					"enrollEmail", "enrollPosition", "enrollStand" };
			for (String k : form)
				if (p(k).trim().isEmpty())
					return fail("请填写完整的预约信息");
			if (!p("enrollStandType").matches("[12]"))
				return fail("请选择展位类型");
			set(r = add("enrolls", "clientId", uid, "createTime", now()), "exhibitionId", "exhibitionHallId", "enrollStandType");
			set(r, form);
			return ok("预约成功");
		}
		case "addExhibitionFeedback":
			if (get("exhibitions", p("exhibitionId")) == null)
				return fail("展会不存在");
			if (p("feedbackContent").trim().isEmpty())
				return fail("请输入反馈内容");
			set(add("feedbacks", "clientId", uid, "images", new ArrayList<>(files), "createTime", now()), "exhibitionId", "feedbackContent");
			return ok("反馈成功");
		// ---- merchants and purchase requests
		case "getMerchantsMsg":
			for (Map<String, Object> x : t("merchants"))
				if (like(x, q, "name", "flagshipProduct", "content"))
					l.add(brand(x));
			return ok(page(l));
		case "getMerchantsProductMsg":
			return ok(page(find("merchantProducts", "merchantsId", p("merchantsId"))));
		case "getAskBuyMsg":
			for (Map<String, Object> x : rev(t("askBuys")))
				if (like(x, q, "goodsName", "introduction"))
					l.add(with(brand(x), "messageNum", cnt("askBuyMessages", "askBuyId", s(x, "id"))));
			return ok(page(l));
		case "addAskBuy":
			for (String k : new String[] { "content", "askBuyGoodsName", "askBuyUserName", "tell", "askBuyNumber" })
				if (p(k).trim().isEmpty())
					return fail("请填写完整的求购信息");
			set(add("askBuys", "clientId", uid, "appImgUrls", new ArrayList<>(files), "minImgUrl", first(), "createTime", now()),
					"introduction:content", "goodsName:askBuyGoodsName", "userName:askBuyUserName", "tell", "number:askBuyNumber");
			return ok("发布成功");
		case "getAskBuyMessageMsg":
			return ok(authored(find("askBuyMessages", "askBuyId", p("askBuyId"))));
		case "addAskBuyMessageReply":
			if (get("askBuys", p("askBuyId")) == null)
				return fail("求购信息不存在");
			if (p("content").trim().isEmpty())
				return fail("请输入留言信息");
			set(add("askBuyMessages", "clientId", uid, "handleTime", now()), "askBuyId", "content");
			return ok("留言成功");
		// ---- brands
		case "getProductMsg":
			return list(t("categories"));
		case "getBrandMsg":
		case "searchBrandByName":
			for (Map<String, Object> b : a.equals("getBrandMsg") ? find("brands", "productTypeId", p("productTypeId")) : t("brands"))
				if (s(b, "name").contains(q))
					l.add(brand(b));
			return ok(l);
		case "getBrandTypeMsg": {
			Set<String> ids = new LinkedHashSet<>();
			for (Map<String, Object> x : find("brandProducts", "brandId", p("brandId")))
				ids.add(s(x, "productTypeId"));
			for (String id : ids)
				l.add(named("productTypes", id));
			return list(l);
		}
		case "getBrandProductMsg":
			return ok(page(find("brandProducts", "brandId", p("brandId"), "?productTypeId", p("productTypeId"))));
		// ---- hardware circle: people, posts, replies, collections, group topics
		case "getGangsterMsg":
			return list(page(t("gangsters")));
		case "getHardwareCardMsg":
			return list(cards(rev(t("cards"))));
		case "myHardwareCard":
			return list(cards(rev(find("cards", "clientId", uid))));
		case "createHardwareCard":
			if (p("content").trim().isEmpty())
				return fail("请输入发表内容");
			add("cards", "clientId", uid, "content", p("content"), "appImgUrls", new ArrayList<>(files), "createTime", now(),
					"handleTime", now(), "status", "0", "forwardTitle", "", "forwardContent", "");
			return ok("发布成功");
		case "deleMyHardwareCard": {
			String id = p("hardwareCardId");
			Object d = del("cards", id);
			if (get("cards", id) == null) {
				t("cardReplies").removeIf(x -> s(x, "hardwareCardId").equals(id));
				t("collections").removeIf(x -> s(x, "hardwareCardId").equals(id));
			}
			return d;
		}
		case "getHarCommMsg":
			return list(replies(find("cardReplies", "hardwareCardId", p("hardwareCardId")), "cardReplies"));
		case "replyHardwareCard":
			if (get("cards", p("hardwareCardId")) == null)
				return fail("帖子不存在");
			if (p("content").trim().isEmpty())
				return fail("评论内容不能为空");
			set(add("cardReplies", "clientId", uid, "appImgs", new ArrayList<>(files), "handleTime", now()), "hardwareCardId", "content", "parentId");
			return ok("评论成功");
		case "getMyHarCommMsg": {
			Set<String> ids = new LinkedHashSet<>();
			for (Map<String, Object> x : rev(find("cardReplies", "clientId", uid)))
				ids.add(s(x, "hardwareCardId"));
			List<Map<String, Object>> cs = new ArrayList<>();
			for (String id : ids)
				if (get("cards", id) != null)
					cs.add(get("cards", id));
			return list(cards(cs));
		}
		case "addCollectionHardwareCard":
			if (get("cards", p("hardwareCardId")) == null)
				return fail("帖子不存在");
			if (one("collections", "clientId", uid, "hardwareCardId", p("hardwareCardId")) != null)
				return fail("你已经收藏过了");
			set(add("collections", "clientId", uid, "createTime", now()), "hardwareCardId");
			return ok("收藏成功");
		case "myCollectionHardwareCard":
			for (Map<String, Object> x : rev(find("collections", "clientId", uid)))
				if (get("cards", s(x, "hardwareCardId")) != null)
					l.add(rec("id", s(x, "id"), "hardwareCard", card(get("cards", s(x, "hardwareCardId")))));
			return list(page(l));
		case "removeCollectionHardwareCard":
			return del("collections", p("hardwareCardCollectionId"));
		case "getForumMsg":
			return list(page(t("forums")));
		case "getTopicMsg":
			for (Map<String, Object> x : page(rev(find("topics", "forumId", p("forumId")))))
				l.add(with(authored(x), "replyCount", cnt("topicReplies", "topicId", s(x, "id"))));
			return list(l);
		case "createTopic":
			if (get("forums", p("forumId")) == null)
				return fail("群组不存在");
			if (p("title").isEmpty() || p("content").isEmpty())
				return fail("标题和内容不能为空");
			set(add("topics", "clientId", uid, "appImgUrl", new ArrayList<>(files), "handleTime", now()), "forumId", "title", "content");
			return ok("发布成功");
		case "replyTopic":
			if (get("topics", p("topicId")) == null)
				return fail("话题不存在");
			if (p("content").isEmpty())
				return fail("回复内容不能为空");
			set(add("topicReplies", "clientId", uid, "imgs", new ArrayList<>(files), "handleTime", now()), "topicId", "content", "parentId");
			return ok("评论成功");
		case "replyTopicMsg":
			return list(replies(find("topicReplies", "topicId", p("topicId")), "topicReplies"));
		// ---- cities, markets, shops
		case "getCityAreaMsg": {
			Set<String> areas = new LinkedHashSet<>();
			for (Map<String, Object> x : t("cities"))
				areas.add(s(x, "area"));
			for (String x : areas)
				l.add(rec("area", x));
			return list(l);
		}
		case "getCityMsg":
		case "getJobCityMsg":
			return cities(find("cities", "?area", p("cityArea")));
		case "getHardwareCityMsg":
			return list(page(find("markets", "cityId", p("cityId"))));
		case "getAgentMsg":
		case "searchAgent":
			for (Map<String, Object> x : rev(find("agents", "?hardwareCityId", p("hardwareCityId"))))
				if (a.equals("getAgentMsg") || like(x, q, "name", "scope"))
					l.add(with(x, "client", user(s(x, "clientId"))));
			return list(page(l));
		case "getMyShopMsg": {
			r = one("agents", "clientId", uid);
			if (r == null)
				return fail("您还没有店铺");
			Map<String, Object> m = get("markets", s(r, "hardwareCityId")), city = get("cities", s(r, "cityId"));
			if (city == null)
				city = get("cities", s(m, "cityId"));
			return ok(rec("data", with(r, "appCityId", s(city, "id"), "appCityName", s(city, "name"), "appHardwareCityId", s(m, "id"),
					"appHardwareCity", s(m, "name"), "messageNum", cnt("agentMessages", "agentId", s(r, "id")))));
		}
		case "addAgent":
			if (p("agentName").isEmpty())
				return fail("店铺名称不能为空");
			if (!p("hardwareCityId").isEmpty() && get("markets", p("hardwareCityId")) == null)
				return fail("五金城不存在");
			r = one("agents", "clientId", uid);
			if (r == null)
				r = add("agents", "clientId", uid, "hardwareCityId", "", "imgUrl", "", "minImgUrl", "");
			set(r, "name:agentName", "tell:agentTell", "address:agentAddress", "content:agentContent", "scope:agentScope", "cityId");
			if (!p("hardwareCityId").isEmpty())
				set(r, "hardwareCityId");
			if (!files.isEmpty()) {
				r.put("imgUrl", first());
				r.put("minImgUrl", first());
			}
			return ok("保存成功");
		case "getAgentProductList":
			return list(page(rev(find("agentProducts", "agentId", p("agentId")))));
		case "addAgentProduct":
		case "addAgentDynamic":
			r = get("agents", p("agentId"));
			if (r == null || !own(r))
				return fail("店铺不存在");
			if (p(a.equals("addAgentProduct") ? "agentProductName" : "content").isEmpty())
				return fail(a.equals("addAgentProduct") ? "商品名称不能为空" : "内容不能为空");
			if (a.equals("addAgentProduct"))
				add("agentProducts", "agentId", s(r, "id"), "clientId", uid, "name", p("agentProductName"), "imgUrl", first(),
						"appImgUrls", new ArrayList<>(files));
			else
				add("agentDynamics", "agentId", s(r, "id"), "clientId", uid, "name", p("content"), "content", p("content"),
						"appImgUrl", new ArrayList<>(files), "handleTime", now());
			return ok("发布成功");
		case "getAgentDynamicList":
			return list(page(rev(find("agentDynamics", "agentId", p("agentId")))));
		case "getAgentMessageMsg":
			return list(authored(find("agentMessages", "agentId", p("agentId"))));
		case "addAgentMessageReply":
			if (get("agents", p("agentId")) == null)
				return fail("店铺不存在");
			if (p("content").isEmpty())
				return fail("内容不能为空");
			set(add("agentMessages", "clientId", uid, "handleTime", now()), "agentId", "content");
			return ok("留言成功");
		case "deleteAgentMessage":
			r = get("agentMessages", p("agentMessageId"));
			if (r == null || !own(r) && !own(get("agents", s(r, "agentId"))))
				return fail("删除失败");
			t("agentMessages").remove(r);
			return ok("删除成功");
		// ---- dial list
		case "addMainList":
			if (one("mainList", "clientId", uid, "tell", p("tell")) != null)
				return fail("已添加");
			set(add("mainList", "clientId", uid), "name", "tell");
			return ok("添加成功");
		case "getMainListMsg":
			return list(page(rev(find("mainList", "clientId", uid))));
		case "deleMainList":
			return del("mainList", p("mainListId"));
		// ---- associations
		case "getChamberMsg":
			for (Map<String, Object> x : t("chambers"))
				if (like(x, q, "name"))
					l.add(x);
			return list(page(l));
		case "getChamberDynamicMsg":
			for (Map<String, Object> x : page(find("chamberDynamics", "chamberId", p("chamberId"))))
				l.add(with(x, "praiseNum", cnt("praises", "chamberDynamicId", s(x, "id")), "replyNum", cnt("chamberReplies", "chamberDynamicId", s(x, "id"))));
			return list(l);
		case "addChamberPraise":
		case "addChamberReply":
			if (get("chamberDynamics", p("chamberDynamicId")) == null)
				return fail("资讯不存在");
			if (a.equals("addChamberReply")) {
				if (p("content").isEmpty())
					return fail("评论内容不能为空");
				set(add("chamberReplies", "clientId", uid, "handleTime", now()), "chamberDynamicId", "content");
				return ok("评论成功");
			}
			if (one("praises", "clientId", uid, "chamberDynamicId", p("chamberDynamicId")) != null)
				return fail("你已经点过赞了");
			set(add("praises", "clientId", uid), "chamberDynamicId");
			return ok("点赞成功");
		case "getChamberReplyMsg":
			return list(authored(find("chamberReplies", "chamberDynamicId", p("chamberDynamicId"))));
		case "getChamberVipMsg":
			return list(page(find("vips", "chamberId", p("chamberId"))));
		// ---- jobs and résumés
		case "getPositionMsg": {
			List<Map<String, Object>> js = new ArrayList<>();
			for (Map<String, Object> x : rev(t("jobs")))
				if (like(x, q, "jobName", "name", "content"))
					js.add(x);
			return list(jobs(js));
		}
		case "getMyPosition":
			return list(jobs(rev(find("jobs", "clientId", uid))));
		case "addPosition":
			r = get("jobs", p("positionId"));
			if (r == null ? !p("positionId").isEmpty() : !own(r))
				return fail("职位不存在");
			if (p("name").isEmpty() || p("jobName").isEmpty() || get("cities", p("jobCityId")) == null || get("eduTypes", p("educationTypeId")) == null)
				return fail("职位信息不完整");
			if (r == null)
				r = add("jobs", "clientId", uid);
			set(r, "jobCityId", "educationTypeId", "name", "address", "salaryRand", "workYear", "content", "email", "tell", "jobName");
			r.put("handleTime", now());
			return ok("发布成功");
		case "deleMyPosition":
			return del("jobs", p("positionId"));
		case "getJobTypeMsg":
			return list(page(t("jobTypes")));
		case "getEduTypeMsg":
			return list(t("eduTypes"));
		case "sendEmail":
			// no mail leaves the machine: the application waits in the outbox, and the log tells of it
			r = resume(false);
			if (r == null || !s(r, "id").equals(p("resumeId")))
				return fail("请先添加简历");
			if (p("companyEmail").isEmpty())
				return fail("该职位没有邮箱");
			set(add("outbox", "clientId", uid, "createTime", now()), "resumeId", "companyEmail");
			System.out.println("Outbox: résumé " + p("resumeId") + " for " + p("companyEmail"));
			return ok("简历发送成功");
		case "saveOrUpdateBasicData":
			if (p("nickName").isEmpty() || !p("sex").matches("male|female|baomi") || get("eduTypes", p("educationTypeId")) == null)
				return fail("基本资料不完整");
			r = resume(true);
			set(r, "educationTypeId", "weixin", "email", "userName:nickName", "sex", "workYear", "tellphone:tell");
			r.put("handleTime", now());
			return ok(rec("data", rec("id", s(r, "id"), "createTime", s(r, "createTime"), "canRelease", r.containsKey("jobTypeId") ? "1" : "0",
					"handleTiem", s(r, "handleTime"))));
		case "saveOrUpdateExpectWork":
			if (p("name").isEmpty() || get("cities", p("jobCityId")) == null || get("jobTypes", p("jobTypeId")) == null)
				return fail("期望工作不完整");
			set(resume(true), "jobCityId", "jobTypeId", "expectName:name", "money");
			return ok("保存成功");
		case "getBasicDataByResumeId": {
			r = get("resumes", p("resumeId"));
			boolean work = p("type").equals("1");
			if (r == null || !r.containsKey(work ? "jobTypeId" : "sex"))
				return fail("暂无数据");
			return ok(rec("data", work ? rec("name", s(r, "expectName"), "money", s(r, "money"), "jobType", named("jobTypes", s(r, "jobTypeId")),
					"jobCity", named("cities", s(r, "jobCityId")))
					: with(pick(r, "weixin", "email", "userName", "workYear", "tellphone", "sex"), "educationType", named("eduTypes", s(r, "educationTypeId")))));
		}
		case "getEducationExpeMsg":
			return list(edus(p("resumeId")));
		case "getWorkExpeMsg":
			return list(find("workExps", "resumeId", p("resumeId")));
		case "saveOrUpdatetEducationExpe":
		case "saveOrUpdatetWorkExpe": {
			boolean edu = a.contains("Education");
			String tb = edu ? "educations" : "workExps";
			Map<String, Object> cv = resume(false);
			r = get(tb, p(edu ? "educationExperienceId" : "wordExpeId"));
			if (cv == null || r != null && !s(r, "resumeId").equals(s(cv, "id")))
				return fail("请先填写基本资料");
			if (r == null)
				r = add(tb, "resumeId", s(cv, "id"));
			if (edu)
				set(r, "educationTypeId", "university", "professional", "workTime");
			else
				set(r, "jobTypeId", "company", "department", "name", "workTime", "content");
			return ok("保存成功");
		}
		case "releaseResume":
			r = resume(false);
			if (r == null || !r.containsKey("sex"))
				return fail("请先填写基本资料");
			if (!r.containsKey("jobTypeId"))
				return fail("请完善期望工作");
			r.put("released", "1");
			return ok("简历发布成功");
		case "getResumeMsg":
			for (Map<String, Object> x : rev(find("resumes", "released", "1"))) {
				String id = s(x, "id"), jt = s(get("jobTypes", s(x, "jobTypeId")), "name");
				if (like(x, q, "userName", "expectName") || jt.contains(q))
					l.add(rec("id", id,
							"basicData", with(pick(x, "userName", "sex", "workYear", "weixin", "tellphone", "email"),
									"appEducationTypeName", s(get("eduTypes", s(x, "educationTypeId")), "name")),
							"expectWork", rec("name", s(x, "expectName"), "money", s(x, "money"),
									"appJobCityName", s(get("cities", s(x, "jobCityId")), "name"), "appJobTypeName", jt),
							"appEduList", edus(id), "appWorkExperiences", find("workExps", "resumeId", id)));
			}
			return list(page(l));
		default:
			return null;
		}
	}
}
