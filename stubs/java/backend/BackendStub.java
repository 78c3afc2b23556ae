/*
 * A stand-in for the app vendor's HTTP backend, which can't be had here. It answers the endpoints the
 * app calls (Utils.api_url + endpoint + "?userid=..&appid=.."), from the tables in
 * stubs/backend-data.txt, and serves the placeholder images of stubs/img/ at <url>img/<name>.png.
 * JDK only (com.sun.net.httpserver); binds 127.0.0.1. Run alone with:
 *   java -cp <classes> backend.BackendStub <port, 0 = any free one> stubs/backend-data.txt
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {

	/** One request as received: path without leading slash or query, query and form parameters merged. */
	public static final class Request {
		public final String method, path;
		public final Map<String, String> params;

		Request(String method, String path, Map<String, String> params) {
			this.method = method;
			this.path = path;
			this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
		}

		@Override
		public String toString() {
			return method + " " + path + " " + params;
		}
	}

	/** Every request, in arrival order (images included). */
	public final List<Request> received = new CopyOnWriteArrayList<>();
	/** The accepted contact_send messages and notifications/register.php registrations. */
	public final List<Request> accepted = new CopyOnWriteArrayList<>();

	/** The replies to contact_send; the app takes a reply with "NO" after its first character as success. */
	public static final String CONTACT_OK = "{\"result\":\"OK\",\"error\":\"NO\"}";
	public static final String CONTACT_REFUSED = "{\"result\":\"KO\",\"error\":\"REFUSED\"}";

	private static final String GLOBALCONF = "background_menu color1 color2 color3 font link_facebook link_twitter"
			+ " link_website link_youtube menu_type textcolor1 textcolor2 textcolor3 product_price intest_menu pin status";
	private static final String FIELDS = "title_main title_info title_pin title_pin_subtext title_langs title_products"
			+ " title_map title_testapp title_testapp_text contact_text contact_first_name contact_last_name contact_phone"
			+ " contact_email contact_info alert_allfields alert_contactsend btn_cancel btn_confirm btn_send btn_call"
			+ " btn_testapp alert_contacterror title_privatearea use_as_menu title_msg";
	private static final String CONTACT_FIELDS = "name surname phone email info userid appid secret";

	private final Map<String, List<Map<String, String>>> tables;
	private final Path imgDir;
	private final HttpServer server;
	private final ExecutorService pool;

	private BackendStub(int port, Path dataFile) throws IOException {
		tables = load(dataFile);
		imgDir = dataFile.toAbsolutePath().getParent().resolve("img");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
	}

	public static BackendStub start(int port, Path dataFile) throws IOException {
		BackendStub stub = new BackendStub(port, dataFile);
		stub.server.start();
		return stub;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: BackendStub <port, 0 = any free one> <path of backend-data.txt>");
			System.exit(2);
		}
		System.out.println("Backend stand-in at " + start(Integer.parseInt(args[0]), Paths.get(args[1])).url());
	}

	/* ---- data file: "== name" sections of "|"-separated cells, the first line naming the columns ---- */

	static Map<String, List<Map<String, String>>> load(Path file) throws IOException {
		Map<String, List<Map<String, String>>> tables = new HashMap<>();
		String name = null;
		List<String[]> lines = new ArrayList<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			if (line.startsWith("== ")) {
				addTable(tables, name, lines);
				name = line.substring(3).trim();
				lines = new ArrayList<>();
			} else if (name == null) {
				throw new IOException(file + ": data before the first \"== name\" line: " + line);
			} else {
				String[] cells = line.split("\\|", -1);
				for (int i = 0; i < cells.length; i++) cells[i] = cells[i].trim();
				lines.add(cells);
			}
		}
		addTable(tables, name, lines);
		return tables;
	}

	private static void addTable(Map<String, List<Map<String, String>>> tables, String name, List<String[]> lines)
			throws IOException {
		if (name == null) return;
		if (lines.isEmpty()) throw new IOException(name + ": no line naming the columns");
		if (name.endsWith("(transposed)")) {
			name = name.substring(0, name.length() - "(transposed)".length()).trim();
			String[][] rows = new String[lines.get(0).length][lines.size()];
			for (int c = 0; c < lines.size(); c++) {
				if (lines.get(c).length != rows.length) throw new IOException(name + ": uneven line " + String.join("|", lines.get(c)));
				for (int r = 0; r < rows.length; r++) rows[r][c] = lines.get(c)[r];
			}
			lines = List.of(rows);
		}
		List<Map<String, String>> records = new ArrayList<>();
		String[] header = lines.get(0);
		for (String[] row : lines.subList(1, lines.size())) {
			if (row.length != header.length)
				throw new IOException(name + ": " + row.length + " cells instead of " + header.length + ": " + String.join("|", row));
			Map<String, String> record = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) record.put(header[i], row[i]);
			records.add(record);
		}
		tables.put(name, records);
	}

	/** The records of a table whose filter columns, where the record has them, equal the parameters. */
	private List<Map<String, String>> select(String table, Map<String, String> params, String filters) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> record : tables.getOrDefault(table, List.of())) {
			boolean match = true;
			for (String column : filters.split(" "))
				match &= !record.containsKey(column) || record.get(column).equals(params.get(column));
			if (match) found.add(record);
		}
		return found;
	}

	/* ---- HTTP ---- */

	private record Reply(int status, String type, byte[] body) {
		Reply(int status, String type, String body) {
			this(status, type, body.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static final Reply NOT_FOUND = new Reply(404, "text/html; charset=utf-8", "<h1>404 Not Found</h1>");

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
			Map<String, String> params = new LinkedHashMap<>();
			decode(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				Charset charset = type.contains("charset=")
						? Charset.forName(type.replaceFirst(".*charset=\"?([^;\"]+).*", "$1").trim()) : StandardCharsets.ISO_8859_1;
				decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), charset, params);
			}
			Request request = new Request(ex.getRequestMethod(), path, params);
			received.add(request);
			Reply reply;
			try {
				reply = answer(request);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
			}
			System.out.println(request + " -> " + reply.status());
			ex.getResponseHeaders().set("Content-Type", reply.type());
			ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
			ex.getResponseBody().write(reply.body());
		} finally {
			ex.close();
		}
	}

	private static void decode(String raw, Charset charset, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			if (!key.isEmpty()) into.put(URLDecoder.decode(key, charset), URLDecoder.decode(value, charset));
		}
	}

	private Reply answer(Request request) throws IOException {
		Map<String, String> p = request.params;
		if (request.path.matches("contact_send|notifications/register.php") && !request.method.equals("POST"))
			return new Reply(405, "text/plain; charset=utf-8", "POST only");
		switch (request.path) {
		case "globalconf": return json(globalconf(p));
		case "infocontact": return list("infocontact", p, "userid appid", "address cap city email lat lng phone province state title");
		case "menu": return list("menu", p, "userid appid menuid lngid", "name type cod_type text_color id_menu cod_cat bg_color bg_image icons");
		case "page": return list("pages", p, "userid appid contentid lngid", "name");
		case "category": return json(categories(p));
		case "products": return list("products", p, "userid appid lngid catid", "name img1 id_product price code");
		case "events": return list("events", p, "userid appid lngid", "name img id_event datetime");
		case "gallery": return list("gallery", p, "userid appid lngid galleryid", "name img id_gallery_image");
		case "msg":
			List<Map<String, String>> msgs = select("msg", p, "userid appid");
			return json(msgs.isEmpty() ? "\"NO\"" : array(msgs, "testo created", ""));
		case "info": return page(select("info", p, "userid appid"));
		case "page_show": return show("pages", p, "contentid", "contentid");
		case "form_show": return show("forms", p, "formid", "formid");
		case "coupon_show": return show("coupons", p, "contentid", "contentid");
		case "product_show": return show("products", p, "contentid", "id_product");
		case "events_show": return show("events", p, "contentid", "id_event");
		case "gallery_show": return show("gallery", p, "contentid", "id_gallery_image");
		case "contact_send":
			boolean ok = todaysSecret().equals(p.get("secret"));
			for (String field : CONTACT_FIELDS.split(" ")) ok &= !p.getOrDefault(field, "").isEmpty();
			if (ok) accepted.add(request);
			return json(ok ? CONTACT_OK : CONTACT_REFUSED);
		case "notifications/register.php":
			accepted.add(request);
			return new Reply(200, "text/html; charset=utf-8", "OK");
		default:
			Path img = request.path.matches("img/[A-Za-z0-9_-]+\\.png") ? imgDir.resolve(request.path.substring(4)) : null;
			return img != null && Files.isRegularFile(img) ? new Reply(200, "image/png", Files.readAllBytes(img)) : NOT_FOUND;
		}
	}

	/** Lower-case hex MD5 of today's date as yyyyMMdd (local time), the secret the app sends. */
	public static String todaysSecret() {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5")
					.digest(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE).getBytes(StandardCharsets.US_ASCII));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply json(String body) {
		return new Reply(200, "application/json; charset=utf-8", body);
	}

	private Reply list(String table, Map<String, String> p, String filters, String keys) {
		return json(array(select(table, p, filters), keys, ""));
	}

	private String globalconf(Map<String, String> p) {
		List<String> langs = new ArrayList<>();
		for (Map<String, String> lang : select("languages", p, "userid appid")) {
			List<Map<String, String>> labels = select("labels", lang, "id_lang");
			if (labels.size() != 1) throw new IllegalStateException("no labels for id_lang " + lang.get("id_lang"));
			langs.add(object(lang, "id_lang name flag_ico abb_trans", ",\"field\":" + object(labels.get(0), FIELDS, "")));
		}
		return array(select("globalconf", p, "userid appid"), GLOBALCONF, ",\"languages\":[" + String.join(",", langs) + "]");
	}

	/** Categories under catid, each with its number of child categories and of products counted. */
	private String categories(Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> cat : select("category", p, "userid appid lngid catid")) {
			Map<String, String> row = new HashMap<>(cat), children = new HashMap<>(p);
			children.put("catid", cat.get("id_category"));
			row.put("subcat", String.valueOf(select("category", children, "userid appid lngid catid").size()));
			row.put("subpr", String.valueOf(select("products", children, "userid appid lngid catid").size()));
			rows.add(row);
		}
		return array(rows, "name img_name id_category subcat subpr", "");
	}

	/** The content whose id column equals the id parameter, in that language, filtered by userid/appid if given. */
	private Reply show(String table, Map<String, String> p, String idParam, String idColumn) {
		Map<String, String> q = new HashMap<>(p);
		q.put(idColumn, p.get(idParam));
		String filters = idColumn + " lngid" + (p.containsKey("userid") ? " userid" : "") + (p.containsKey("appid") ? " appid" : "");
		return page(select(table, q, filters));
	}

	private Reply page(List<Map<String, String>> found) {
		if (found.isEmpty()) return NOT_FOUND;
		Map<String, String> r = found.get(0);
		StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
				.append(html(value(r, "name"))).append("</title></head>\n<body><h1>").append(html(value(r, "name"))).append("</h1>\n");
		for (String column : new String[] { "img", "img1" })
			if (r.containsKey(column)) b.append("<p><img src=\"").append(html(value(r, column))).append("\" alt=\"\"></p>\n");
		for (String column : new String[] { "datetime", "price", "code" })
			if (r.containsKey(column)) b.append("<p class=\"").append(column).append("\">").append(html(value(r, column))).append("</p>\n");
		return new Reply(200, "text/html; charset=utf-8", b.append("<p>").append(html(value(r, "text"))).append("</p></body></html>\n").toString());
	}

	/* ---- output ---- */

	private String value(Map<String, String> record, String column) {
		String v = record.get(column);
		if (v == null) throw new IllegalStateException("data lacks column " + column + " in " + record);
		return v.replace("{base}", url());
	}

	/** A JSON array of objects, see object(). */
	private String array(List<Map<String, String>> records, String keys, String tail) {
		List<String> items = new ArrayList<>();
		for (Map<String, String> r : records) items.add(object(r, keys, tail));
		return "[" + String.join(",", items) + "]";
	}

	/** {"key":"value",...} with the given keys (space-separated), then the raw JSON members in tail. */
	private String object(Map<String, String> r, String keys, String tail) {
		List<String> members = new ArrayList<>();
		for (String key : keys.split(" ")) members.add(quote(key) + ":" + quote(value(r, key)));
		return "{" + String.join(",", members) + tail + "}";
	}

	private static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
