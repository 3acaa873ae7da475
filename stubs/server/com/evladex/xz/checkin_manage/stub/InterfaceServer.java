/*
 * A stand-in for the app's server interface.php, not the real server: it keeps everything in
 * memory and computes every answer from its data and the request, for tests and local runs.
 */
package com.evladex.xz.checkin_manage.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The app's server interface.php as a small NanoHTTPD server on 127.0.0.1: POSTs with the form
 * field {@code method}, answers {@code {"status":1,"data":...}} or {@code {"status":0,"errmsg":...}},
 * a session cookie (PHPSESSID) for the calls that need their user.
 * <p>
 * Seed file (JSON, every key present): {@code version} {versionCode, versionName, url};
 * {@code accounts} [{userid, username, usertel, password, email, role}] (role "3" = system manager
 * of the companies he owns; managers of companies have no role here but a membership);
 * {@code members} [{cdid, userid, firmid, departid ("" = whole firm), role}] (a user's place in one
 * company; its cdid is the depid the app sends); {@code companies} [{comid, owner (a userid), name,
 * type, phone, address, email, logourl, timeperiod [{pname, ontime, offtime, starttime}], aplist
 * [{ap_name, ap_id, ap_location}]}]; {@code staff} [{name, mobile, password, firmid, departid}];
 * {@code checks} [{firmid, departid, date, row}] (row as in {@link #addCheck}); {@code notes}
 * [{smid, firmid, title, content, name, createtime}]; {@code notices} [{noticeId, firmid, ...}].
 * Ids the server makes count up from 20001; seed ids stay below.
 * <p>
 * stubs/server/seed.json: system manager {@code admin} / 13800000001, password 123456 (userid 1),
 * owns 10001 星辰科技有限公司 (APs XC-Office, XC-Lab) and 10002 绿源餐饮管理有限公司 (AP LY-Shop);
 * company manager {@code manager} / 13800000002, password 123456, in both (cdid 201 and 202);
 * staff 张伟 13911110001 / 111111, 李娜, 王芳, 陈静 (10001), 刘洋, 孙丽 (10002) with check-ins on
 * 2024-05-06 and 2024-05-07; notes 401-403, notice 501.
 */
public class InterfaceServer extends NanoHTTPD {
	static class Account { String userid, username, usertel, password, email, role; }
	static class Member { String cdid, userid, firmid, departid, role; }
	static class Company {
		String comid, name, phone, address, type, email, logourl;
		List<Map<String, String>> timeperiod, aplist;
		transient String owner;
	}
	static class Staff { String name, mobile, password, firmid, departid; }
	static class Check { String firmid, departid, date; Map<String, Object> row; }
	/** A note (smid) or a notice (noticeId, and flag: "1" pushed to the staff, "0" not). */
	static class Post {
		String smid, noticeId, title, content, name, createtime, flag;
		transient String firmid;
	}
	static class Version { int versionCode; String versionName, url; }
	static class Seed {
		Version version;
		List<Account> accounts;
		List<Member> members;
		List<Company> companies;
		List<Staff> staff;
		List<Check> checks;
		List<Post> notes, notices;
	}
	/** One client's login, and the user of a password reset (verified once his code passed). */
	static class Session { Account user, lost, verified; }

	/** A mail the server would have sent. */
	public static class Mail {
		public String email, type, firmid, departid, username, date;
		public List<Map<String, Object>> rows;
	}

	private static final Gson GSON = new Gson();
	/** Reads the transient fields (owner, firmid) too, which answers leave out. */
	private static final Gson SEED = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC)
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("u-M-d");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("u-M-d H:m:s");
	private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final List<Account> accounts = new ArrayList<>();
	private final List<Member> members = new ArrayList<>();
	private final List<Company> companies = new ArrayList<>();
	private final List<Staff> staff = new ArrayList<>();
	private final List<Check> checks = new ArrayList<>();
	private final List<Post> notes = new ArrayList<>();
	private final List<Post> notices = new ArrayList<>();
	private final List<Mail> outbox = new ArrayList<>();
	private final Map<String, String> captchas = new HashMap<>();
	private final Map<String, byte[]> logos = new HashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final Random random = new Random();
	private Version version = new Version();
	private int nextId = 20001;

	public InterfaceServer(int port) throws IOException {
		super("127.0.0.1", port);
		start(SOCKET_READ_TIMEOUT, true);
	}

	public synchronized void seed(Reader json) {
		Seed s = SEED.fromJson(json, Seed.class);
		version = s.version;
		accounts.addAll(s.accounts);
		members.addAll(s.members);
		companies.addAll(s.companies);
		staff.addAll(s.staff);
		notes.addAll(s.notes);
		notices.addAll(s.notices);
		for (Check c : s.checks) {
			addCheck(c.firmid, c.departid, c.date, c.row);
		}
	}

	public String url() {
		return base() + "/interface.php";
	}

	private String base() {
		return "http://127.0.0.1:" + getListeningPort();
	}

	public synchronized String lastCaptcha(String phone) {
		return captchas.get(phone);
	}

	public synchronized List<Mail> outbox() {
		return new ArrayList<>(outbox);
	}

	public synchronized void setVersion(int versionCode, String versionName, String url) {
		version = new Version();
		version.versionCode = versionCode;
		version.versionName = versionName;
		version.url = url;
	}

	public synchronized void addCheck(String firmid, String departid, String date, Map<String, Object> row) {
		Check c = new Check();
		c.firmid = firmid;
		c.departid = departid;
		c.date = LocalDate.parse(date, DAY).toString();
		c.row = row;
		checks.add(c);
	}

	@Override
	public Response serve(IHTTPSession http) {
		if (http.getMethod() == Method.GET) return get(http.getUri(), http.getParms().get("sn"));
		Map<String, String> files = new HashMap<>();
		Map<String, String> p;
		try {
			// a body without a charset is UTF-8 (a charset already given comes first and wins)
			http.getHeaders().computeIfPresent("content-type", (k, v) -> v + "; charset=UTF-8");
			http.parseBody(files);
			p = new HashMap<>(http.getParms());
			// loopj gives its text parts a Content-Type, so NanoHTTPD keeps them as files with no file name
			for (Map.Entry<String, String> f : files.entrySet()) {
				if (p.get(f.getKey()) == null) {
					p.put(f.getKey(), Files.readString(Path.of(f.getValue())));
				}
			}
		} catch (IOException | ResponseException e) {
			return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
		}
		String sid = http.getCookies().read("PHPSESSID");
		boolean fresh;
		Object answer;
		synchronized (this) {
			fresh = !sessions.containsKey(sid);
			if (fresh) {
				sid = UUID.randomUUID().toString();
				sessions.put(sid, new Session());
			}
			try {
				answer = call(p.getOrDefault("method", ""), p, files, sessions.get(sid));
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
				answer = fail("请求参数有误");
			}
		}
		Response r = newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(answer));
		if (fresh) {
			r.addHeader("Set-Cookie", "PHPSESSID=" + sid + "; Path=/");
		}
		return r;
	}

	/** The help page (for the company sn, if given) and the stored logos. */
	private synchronized Response get(String uri, String sn) {
		Company c = company(sn);
		if (uri.equals("/howtouse.html")) {
			String firm = c == null ? "" : "（" + c.name + "，单位号 " + c.comid + "）";
			String wifi = c == null ? "" : " " + ssids(c);
			return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8",
					"<html><head><meta charset=\"utf-8\"><title>使用说明</title></head><body><h3>使用说明" + firm
							+ "</h3><ol><li>员工下载考勤助手员工版</li><li>连接签到 Wi-Fi" + wifi
							+ "</li><li>以姓名、手机号和本单位单位号登录，即可签到</li></ol></body></html>");
		}
		byte[] logo = uri.startsWith("/logo/") ? logos.get(uri.substring(6)) : null;
		if (logo == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
		return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri), new ByteArrayInputStream(logo), logo.length);
	}

	private Object call(String method, Map<String, String> p, Map<String, String> files, Session s) throws IOException {
		switch (method) {
		case "getcaptcha" -> {
			String phone = p.get("phoneNum");
			if ("reg".equals(p.get("type")) && account(phone) != null) return fail("该手机号已注册");
			String code = String.format("%06d", random.nextInt(1000000));
			captchas.put(phone, code);
			// The code is only printed and kept for lastCaptcha, not texted to the phone.
			System.out.println("SMS " + phone + ": " + code);
			return ok(null);
		}
		case "register2" -> {
			if (account(p.get("signID")) != null) return fail("用户名已存在");
			if (account(p.get("phoneNum")) != null) return fail("该手机号已注册");
			if (!captchaOk(p.get("phoneNum"), p.get("captcha"))) return fail("验证码错误");
			Account a = new Account();
			a.userid = id();
			a.username = p.get("signID");
			a.usertel = p.get("phoneNum");
			a.password = p.get("password");
			a.role = "3";
			accounts.add(a);
			return ok(null);
		}
		case "login", "logins" -> {
			Account a = auth(p.containsKey("signID") ? p.get("signID") : p.get("username"), p.get("password"));
			if (a == null) return fail("用户名或密码错误");
			s.user = a;
			return ok(user(a, null));
		}
		case "loginWithDepid" -> {
			Account a = auth(p.get("signID"), p.get("password"));
			if (a == null) return fail("用户名或密码错误");
			Member m = find(members, x -> x.userid.equals(a.userid) && x.cdid.equals(p.get("depid")));
			if (m == null) return fail("请选择您所在的公司");
			s.user = a;
			return ok(user(a, m));
		}
		case "checkstaff" -> {
			Staff st = find(staff, x -> x.name.equals(p.get("name")) && x.mobile.equals(p.get("mobile"))
					&& x.password.equals(p.get("password")));
			if (st == null) return fail("姓名、手机号或密码错误");
			Map<String, Object> u = map("username", st.name, "usertel", st.mobile, "departid", st.departid);
			firm(u, company(st.firmid));
			return ok(u);
		}
		case "logout" -> {
			s.user = null;
			return ok(null);
		}
		case "changepass" -> {
			if (s.user == null) return fail("请先登录");
			if (!s.user.password.equals(p.get("oldpass"))) return fail("原密码错误");
			s.user.password = p.get("changePassword");
			return ok(null);
		}
		case "findpass1" -> {
			Account a = account(p.get("signID"));
			if (a == null) return fail("用户不存在");
			s.lost = a;
			s.verified = null;
			List<Member> ms = memberships(a);
			return ok(map("mobile", a.usertel, "multicom", ms.size() > 1 ? 1 : 0, "comlist", comlist(ms)));
		}
		case "findpass2" -> {
			if (s.lost == null) return fail("请先输入用户名或手机号");
			if (!captchaOk(s.lost.usertel, p.get("captcha"))) return fail("验证码错误");
			s.verified = s.lost;
			return ok(null);
		}
		case "findpass3" -> {
			if (s.verified == null) return fail("请先验证手机号");
			s.verified.password = p.get("password");
			s.lost = s.verified = null;
			return ok(null);
		}
		case "verifybindtel" -> {
			return captchaOk(p.get("phoneNum"), p.get("captcha")) ? ok(null) : fail("验证码错误");
		}
		case "changebindtel" -> {
			Account a = find(accounts, x -> x.username.equals(p.get("signID")));
			if (a == null) return fail("用户不存在");
			Account other = account(p.get("phoneNum"));
			if (other != null && other != a) return fail("该手机号已注册");
			if (!captchaOk(p.get("phoneNum"), p.get("captcha"))) return fail("验证码错误");
			a.usertel = p.get("phoneNum");
			return ok(null);
		}
		case "getcomlist" -> {
			Account a = account(p.get("signID"));
			if (a == null) return fail("用户不存在");
			return ok(managed(a).stream().map(c -> map("comid", c.comid, "comname", c.name)).toList());
		}
		case "getcominfo2" -> {
			Company c = company(p.get("comID"));
			return c == null ? fail("公司不存在") : ok(c);
		}
		case "addcompany2" -> {
			Account a = account(p.get("signID"));
			if (a == null || !"3".equals(a.role)) return fail("只有系统管理员才能添加公司");
			Company c = new Company();
			c.comid = id();
			c.owner = a.userid;
			c.aplist = new ArrayList<>();
			edit(c, p, files);
			companies.add(c);
			return ok(map("firmid", c.comid, "firmname", c.name, "firmssid", ssids(c)));
		}
		case "changecompany" -> {
			Company c = company(p.get("comid"));
			if (c == null) return fail("公司不存在");
			edit(c, p, files);
			return ok(map("firmid", c.comid, "firmname", c.name, "firmssid", ssids(c)));
		}
		case "delcompany" -> {
			Company c = company(p.get("comid"));
			if (c == null) return fail("公司不存在");
			companies.remove(c);
			members.removeIf(m -> m.firmid.equals(c.comid));
			staff.removeIf(x -> x.firmid.equals(c.comid));
			return ok(null);
		}
		case "getapinfo", "changeapmac" -> {
			Account a = auth(p.get("username"), p.get("password"));
			if (a == null) return fail("用户名或密码错误");
			String key = method.equals("getapinfo") ? "ap_name" : "ap_id";
			List<Map<String, String>> found = new ArrayList<>();
			for (Company c : managed(a)) {
				for (Map<String, String> ap : c.aplist) {
					if (ap.get(key).equals(p.get(key))) {
						found.add(ap);
					}
				}
			}
			if (method.equals("getapinfo")) return ok(found);
			if (found.isEmpty()) return fail("没有找到该AP");
			found.get(0).put("ap_mac", p.get("ap_mac"));
			return ok(null);
		}
		case "getStaffInfo", "getStaffInfo2" -> {
			List<Map<String, Object>> rows = rows(p, "1".equals(p.get("type")));
			if (rows == null) return map("status", 0, "errmsg", "日期格式不对", "error", "日期格式不对");
			return method.equals("getStaffInfo") ? ok(rows) : page(rows, p);
		}
		case "mails" -> {
			Mail m = new Mail();
			m.email = p.get("email");
			m.type = p.get("type");
			m.firmid = p.get("firmid");
			m.departid = p.get("departid");
			m.username = p.get("username");
			m.date = p.get("date");
			if (!"3".equals(m.type)) {
				m.rows = rows(p, false);
				if (m.rows == null) return fail("日期格式不对");
			}
			// The mail is only kept for outbox() and printed, not sent.
			outbox.add(m);
			System.out.println("MAIL to " + m.email + " (type " + m.type + "): "
					+ (m.rows == null ? "系统消息" : GSON.toJson(m.rows)));
			return ok(null);
		}
		case "addressbook" -> {
			return ok(staff.stream().filter(x -> x.firmid.equals(p.get("comid")))
					.map(x -> map("name", x.name, "mobile", x.mobile)).toList());
		}
		case "mgetnotice", "managesm" -> {
			return page((method.equals("mgetnotice") ? notices : notes).stream().filter(x -> x.firmid.equals(p.get("comid")))
					.sorted(Comparator.comparing((Post x) -> x.createtime).reversed()).toList(), p);
		}
		case "publishnotice" -> {
			// uid is User.getRoleId(): a membership's cdid, or a system manager's userid
			Member m = find(members, x -> x.cdid.equals(p.get("uid")));
			Account a = find(accounts, x -> x.userid.equals(m == null ? p.get("uid") : m.userid));
			if (a == null) return fail("请先登录");
			if (company(p.get("comid")) == null) return fail("公司不存在");
			Post n = new Post();
			n.noticeId = id();
			n.firmid = p.get("comid");
			n.title = p.get("title");
			n.content = p.get("content");
			n.flag = p.get("flag");
			n.name = a.username;
			n.createtime = ("1".equals(p.get("type")) ? LocalDateTime.parse(p.get("releasetime"), TIME) : LocalDateTime.now())
					.format(FULL);
			notices.add(n);
			return ok(n);
		}
		case "getAnnouncementInfo" -> {
			Post n = find(notices, x -> x.noticeId.equals(p.get("noticeId")));
			return n == null ? fail("公告不存在") : ok(n);
		}
		case "smInfo" -> {
			Post n = find(notes, x -> x.smid.equals(p.get("smid")));
			return n == null ? fail("小纸条不存在") : ok(n);
		}
		case "howToUse" -> {
			return ok(map("url", base() + "/howtouse.html"));
		}
		case "getversion" -> {
			return ok(version);
		}
		default -> {
			return fail("不支持的请求");
		}
		}
	}

	/** The User answer: the account, and the firm fields of membership m, or of his only one. */
	private Map<String, Object> user(Account a, Member m) {
		List<Member> ms = memberships(a);
		Map<String, Object> u = map("userid", a.userid, "username", a.username, "usertel", a.usertel, "email", a.email,
				"role", a.role, "multicom", ms.size() > 1 ? "1" : "0", "comlist", ms.size() > 1 ? comlist(ms) : null);
		if (m == null && ms.size() == 1) {
			m = ms.get(0);
		}
		if (m != null) {
			u.putAll(map("role", m.role, "cdid", m.cdid, "departid", m.departid));
			firm(u, company(m.firmid));
		}
		return u;
	}

	private void firm(Map<String, Object> u, Company c) {
		u.putAll(map("firmid", c.comid, "firmname", c.name, "firmaddress", c.address, "firmphone", c.phone, "firmtype", c.type,
				"firmemail", c.email, "firmlogo", c.logourl, "firmssid", ssids(c)));
	}

	/** Sets a company's fields from an addcompany2 or changecompany request. */
	private void edit(Company c, Map<String, String> p, Map<String, String> files) throws IOException {
		c.name = p.get("factoryname");
		c.phone = p.get("factoryphone");
		c.address = p.get("factoryaddress");
		c.type = p.get("factorytype");
		c.email = p.get("email");
		List<Map<String, String>> aps = new ArrayList<>();
		for (String ssid : p.getOrDefault("APssid", "").split(",")) {
			if (!ssid.isBlank()) {
				Map<String, String> kept = find(c.aplist, ap -> ap.get("ap_name").equals(ssid.trim()));
				aps.add(kept != null ? kept : new LinkedHashMap<>(Map.of("ap_name", ssid.trim(), "ap_id", id(),
						"ap_location", p.getOrDefault("factoryaddress", ""))));
			}
		}
		c.aplist = aps;
		c.timeperiod = GSON.fromJson(p.getOrDefault("timeperiod", "[]"), new TypeToken<List<Map<String, String>>>() {
		}.getType());
		if (files.containsKey("factorylogo")) {
			String name = p.get("factorylogo");
			String file = c.comid + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
			logos.put(file, Files.readAllBytes(Path.of(files.get("factorylogo"))));
			c.logourl = base() + "/logo/" + file;
		}
	}

	/**
	 * That day's rows of the firm, of one department unless departid is empty, of one staff unless
	 * username is "all"; null for a bad date.
	 */
	private List<Map<String, Object>> rows(Map<String, String> p, boolean exceptionsOnly) {
		String day;
		try {
			day = LocalDate.parse(p.getOrDefault("date", ""), DAY).toString();
		} catch (DateTimeParseException e) {
			return null;
		}
		String dep = p.getOrDefault("departid", "");
		String name = p.getOrDefault("username", "all");
		List<Map<String, Object>> l = new ArrayList<>();
		for (Check c : checks) {
			if (c.date.equals(day) && c.firmid.equals(p.get("firmid")) && (dep.isEmpty() || dep.equals(c.departid))
					&& (name.equals("all") || name.equals(c.row.get("name")))
					&& (!exceptionsOnly || isOne(c.row.get("exception_on")) || isOne(c.row.get("exception_off")))) {
				l.add(c.row);
			}
		}
		return l;
	}

	private static boolean isOne(Object v) {
		return v != null && Double.parseDouble(v.toString()) == 1;
	}

	/** Page pageNum (from 1) of pageSize; past the end, no data and an error text. */
	private static Map<String, Object> page(List<?> all, Map<String, String> p) {
		int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
		int num = Integer.parseInt(p.getOrDefault("pageNum", "1"));
		int from = (num - 1) * size;
		if (num > 1 && from >= all.size()) return map("status", 1, "error", "没有更多数据了");
		return ok(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
	}

	private Account account(String nameOrPhone) {
		return find(accounts, x -> x.username.equals(nameOrPhone) || x.usertel.equals(nameOrPhone));
	}

	private Account auth(String nameOrPhone, String password) {
		Account a = account(nameOrPhone);
		return a != null && a.password.equals(password) ? a : null;
	}

	private boolean captchaOk(String phone, String code) {
		return code != null && code.equals(captchas.get(phone));
	}

	private List<Member> memberships(Account a) {
		return members.stream().filter(m -> m.userid.equals(a.userid)).toList();
	}

	private List<Map<String, Object>> comlist(List<Member> ms) {
		return ms.stream().map(m -> map("firmid", m.firmid, "depid", m.cdid, "firmname", company(m.firmid).name)).toList();
	}

	/** The companies he owns or has a membership in. */
	private List<Company> managed(Account a) {
		return companies.stream().filter(c -> a.userid.equals(c.owner)
				|| find(members, m -> m.userid.equals(a.userid) && m.firmid.equals(c.comid)) != null).toList();
	}

	private Company company(String comid) {
		return find(companies, c -> c.comid.equals(comid));
	}

	private static String ssids(Company c) {
		return c.aplist.stream().map(ap -> ap.get("ap_name")).collect(Collectors.joining(","));
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	private static <T> T find(List<T> list, Predicate<T> test) {
		return list.stream().filter(test).findFirst().orElse(null);
	}

	/** A JSON object of key, value pairs; null values are left out when written. */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> ok(Object data) {
		return map("status", 1, "data", data);
	}

	private static Map<String, Object> fail(String errmsg) {
		return map("status", 0, "errmsg", errmsg);
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		InterfaceServer server = new InterfaceServer(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		try (Reader seed = Files.newBufferedReader(Path.of(args.length > 0 ? args[0] : "stubs/server/seed.json"))) {
			server.seed(seed);
		}
		System.out.println(server.url());
		Thread.sleep(Long.MAX_VALUE);
	}
}
