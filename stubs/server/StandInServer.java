// Stand-in for the app's own servers (api, cdn, assets, creations, notification and render hosts):
// a local HTTP server that the app reaches through the JVM's http proxy setting, routing by path.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

	static final int PAGE_SIZE = 12;
	static final int CREATIONS_PAGE_SIZE = 6;
	private static final String[][] CATEGORY_TAGS = {{"facer_man", "man"}, {"facer_woman", "woman"},
			{"facer_child", "children"}, {"facer_multiple", "multiple"}, {"facer_animal", "animal"}};
	/** search sort -> data list; the "app" each result carries is the sort name */
	private static final String[][] SEARCH_SORTS = {{"obvoria", "effects"}, {"fonts", "fonts"}, {"bubbles", "bubbles"},
			{"presets", "presets"}, {"superbanner", "textures"}, {"audios", "audios"}, {"animations", "animations"}};
	/** cdn preview folder -> data list whose ids it holds */
	private static final String[][] PREVIEW_DIRS = {{"font_previews", "fonts"}, {"bubbles_previews", "bubbles"},
			{"superbanner_presets_previews", "presets"}, {"photoscripter_previews", "textures"},
			{"pa_audio_previews", "audios"}, {"openglanim_previews", "animations"}, {"other_apps", "other_apps"}};

	private static HttpServer server;
	private static int port;
	private static Path uploads;
	static Map<String, List<Map<String, Object>>> data;
	private static final Map<String, Job> jobs = new ConcurrentHashMap<>();
	private static final Map<String, String> registrations = new ConcurrentHashMap<>();
	private static final AtomicInteger sequence = new AtomicInteger();
	/** the requests seen, as sent through the proxy (absolute URL) */
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	/** path prefixes answered with a server error (503 and an error body) while listed */
	public static final Set<String> failing = ConcurrentHashMap.newKeySet();

	/** one video job of the stand-in render farm: what was posted, its picture (null when unreadable) */
	static final class Job {
		final long created = System.currentTimeMillis();
		final AtomicInteger polls = new AtomicInteger();
		final Map<String, String> fields;
		final byte[] picture;
		volatile boolean cancelled, failed;

		Job(Map<String, String> fields, byte[] picture) {
			this.fields = fields;
			this.picture = picture;
			failed = picture == null;
		}
	}

	private StandInServer() {}

	/** Starts the server once on 127.0.0.1 with a free port and points the JVM's http proxy at it. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			System.setProperty("java.awt.headless", "true");
			data = loadData();
			uploads = Files.createTempDirectory("standin-server");
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", StandInServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in-server");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread so that its dispatcher thread is a daemon too and never holds the JVM
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			port = server.getAddress().getPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port));
		System.setProperty("http.nonProxyHosts", "");
		return port;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("http.nonProxyHosts");
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println(start());
		Thread.currentThread().join();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, List<Map<String, Object>>> loadData() throws IOException {
		String text = null;
		try (InputStream in = StandInServer.class.getResourceAsStream("data/standin.json")) {
			if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		if (text == null) {
			// the data file beside the sources: from the working directory or above the compiled classes
			String name = "stubs/server/data/standin.json";
			Path file = Paths.get(System.getProperty("standin.data", name));
			try {
				Path dir = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				for (; dir != null && !Files.exists(file); dir = dir.getParent()) file = dir.resolve(name);
			} catch (Exception e) {
				// no code source: the working directory's file is read
			}
			text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		}
		Map<String, List<Map<String, Object>>> loaded = (Map<String, List<Map<String, Object>>>) Json.parse(text);
		for (Map<String, Object> effect : loaded.get("effects")) {
			List<Object> c = (List<Object>) effect.get("coords");
			Map<String, Object> coords = new LinkedHashMap<>();
			String[] names = {"ix0", "ix1", "iy0", "iy1", "fx0", "fx1", "fy0", "fy1"};
			for (int i = 0; i < names.length; i++) coords.put(names[i], c.get(i));
			effect.put("coords", coords);
		}
		return loaded;
	}

	// ------------------------------------------------------------------ routing

	private static void handle(HttpExchange ex) throws IOException {
		try {
			requests.add(ex.getRequestURI().toString());
			for (String prefix : failing) {
				if (ex.getRequestURI().getPath().startsWith(prefix)) {
					sendJson(ex, 503, error("service unavailable", "server_error"));
					return;
				}
			}
			route(ex);
		} catch (Exception e) {
			send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void route(HttpExchange ex) throws IOException {
		String[] seg = segments(ex.getRequestURI().getRawPath());
		Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
		String first = seg.length > 0 ? seg[0] : "", last = seg.length > 0 ? seg[seg.length - 1] : "";
		boolean post = ex.getRequestMethod().equals("POST");
		if (first.equals("stats") || ex.getRequestURI().getPath().contains("/stats")) {
			sendText(ex, 200, "ok");
		} else if (first.equals("json") && seg.length > 1) {
			Object answer = json(seg, query);
			send(ex, answer instanceof ApiError ? ((ApiError) answer).code : 200, "application/json; charset=utf-8",
					Json.write(answer instanceof ApiError ? ((ApiError) answer).body : answer).getBytes(StandardCharsets.UTF_8));
		} else if (last.equals("creations.json")) {
			int page = pageNumber(query.getOrDefault("page", "1"));
			if (page < 1) sendJson(ex, 400, error("invalid page", "invalid_request"));
			else sendJson(ex, 200, page(data.get("creations"), page, CREATIONS_PAGE_SIZE));
		} else if (seg.length >= 2 && seg[seg.length - 2].equals("feature")) {
			feature(ex, last);
		} else if (first.equals("cdn") && seg.length == 4 && seg[1].equals("images")) {
			cdn(ex, seg[2], seg[3]);
		} else if (first.equals("tmp") && seg.length == 2) {
			stored(ex, seg[1]);
		} else if (first.equals("main") && seg.length == 2) {
			if (!post) sendText(ex, 405, "error: POST expected");
			else work(ex, seg[1], Multipart.read(ex));
		} else if (seg.length == 1 && first.startsWith("get_")) {
			// the load balancer: names the host that serves a category (get_render, get_api, ...)
			sendText(ex, 200, "http://" + first.substring(4) + ".photoeffects.example");
		} else if (first.equals("devices") && seg.length >= 2) {
			devices(ex, seg, query);
		} else {
			sendText(ex, 404, "error: not found");
		}
	}

	/** an error answer of a JSON endpoint: HTTP code and {"error":{"message","type"}} */
	static final class ApiError {
		final int code;
		final Object body;

		ApiError(int code, String message, String type) {
			this.code = code;
			this.body = error(message, type);
		}
	}

	private static Map<String, Object> error(String message, String type) {
		Map<String, Object> inner = new LinkedHashMap<>();
		inner.put("message", message);
		inner.put("type", type);
		return obj("error", inner);
	}

	private static Object json(String[] seg, Map<String, String> query) {
		String kind = seg[1];
		if (kind.equals("count")) {
			String app = query.get("app");
			if (app == null || app.isEmpty()) return new ApiError(400, "missing app", "invalid_request");
			return counts(app);
		}
		if (kind.equals("search")) {
			if (seg.length < 4) return new ApiError(400, "missing search query", "invalid_request");
			String list = lookup(SEARCH_SORTS, seg[2]);
			if (list == null) return new ApiError(404, "unknown search sort " + seg[2], "not_found");
			int page = pageNumber(query.getOrDefault("page", "1"));
			if (page < 1) return new ApiError(400, "invalid page", "invalid_request");
			return obj("data", page(search(list, seg[2], seg[3]), page, PAGE_SIZE));
		}
		if (seg.length < 3) return new ApiError(404, "not found", "not_found");
		if (kind.equals("get_face")) {
			Map<String, Object> item = find("effects", "effid", leadingNumber(seg[2]));
			if (item == null) return new ApiError(404, "effect " + seg[2] + " not found", "not_found");
			return obj("data", List.of(item));
		}
		if (kind.equals("related")) {
			// the effects of the same category (the app's RelatedAdapter asks /json/related/<effid>?app=&lang=)
			Map<String, Object> item = find("effects", "effid", leadingNumber(seg[2]));
			if (item == null) return new ApiError(404, "effect " + seg[2] + " not found", "not_found");
			List<Map<String, Object>> related = new ArrayList<>();
			for (Map<String, Object> e : data.get("effects")) if (e != item && item.get("category").equals(e.get("category"))) related.add(e);
			return obj("data", related);
		}
		if (kind.equals("get_preset")) {
			Map<String, Object> item = find("presets", "id", leadingNumber(seg[2]));
			if (item == null) return new ApiError(404, "preset " + seg[2] + " not found", "not_found");
			return obj("data", List.of(item));
		}
		int page = pageNumber(seg[2]);
		if (page < 1) return new ApiError(400, "invalid page " + seg[2], "invalid_request");
		List<Map<String, Object>> items;
		switch (kind) {
			case "facer_new":
				items = filterFree(data.get("effects"), query);
				break;
			case "fonts": case "bubbles":
				items = data.get(kind);
				break;
			case "openglanim":
				items = data.get("animations");
				break;
			case "banner_presets":
				items = data.get("presets");
				break;
			case "banner":
				items = data.get("textures");
				break;
			case "pixanimator_audios":
				items = data.get("audios");
				break;
			case "news":
				items = news();
				break;
			case "other_apps":
				items = data.get("other_apps");
				break;
			default:
				String category = lookup(CATEGORY_TAGS, kind);
				if (category == null) return new ApiError(404, "unknown list " + kind, "not_found");
				items = new ArrayList<>();
				for (Map<String, Object> e : data.get("effects")) if (category.equals(e.get("category"))) items.add(e);
				items = filterFree(items, query);
		}
		return obj("data", page(items, page, PAGE_SIZE));
	}

	private static List<Map<String, Object>> filterFree(List<Map<String, Object>> items, Map<String, String> query) {
		boolean onlyFree = "true".equals(query.get("onlyfree")), onlyNonFree = "true".equals(query.get("onlynonfree"));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> e : items) {
			boolean free = isFree(e);
			if ((!onlyFree || free) && (!onlyNonFree || !free)) out.add(e);
		}
		return out;
	}

	static boolean isFree(Map<String, Object> item) {
		return String.valueOf(item.get("tag")).toLowerCase(Locale.US).contains("free");
	}

	private static Map<String, Object> counts(String app) {
		int all = 0, free = 0;
		Map<String, Integer> perCategory = new LinkedHashMap<>();
		for (String[] c : CATEGORY_TAGS) perCategory.put(c[1], 0);
		for (Map<String, Object> e : data.get("effects")) {
			if (!app.equals(e.getOrDefault("app", "obvoria"))) continue;
			all++;
			if (isFree(e)) free++;
			perCategory.computeIfPresent(String.valueOf(e.get("category")), (k, v) -> v + 1);
		}
		List<Object> list = new ArrayList<>();
		list.add(count("all", all));
		list.add(count("free", free));
		list.add(count("nonfree", all - free));
		perCategory.forEach((k, v) -> list.add(count(k, v)));
		return obj("data", list);
	}

	private static Map<String, Object> count(String id, int n) {
		Map<String, Object> m = obj("id", id);
		m.put("count", Integer.toString(n));
		return m;
	}

	private static List<Map<String, Object>> search(String list, String sort, String query) {
		String q = query.toLowerCase(Locale.ROOT);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> item : data.get(list)) {
			if (!String.valueOf(item.get("title")).toLowerCase(Locale.ROOT).contains(q)) continue;
			Map<String, Object> result = new LinkedHashMap<>(item);
			result.putIfAbsent("effid", item.get("id"));
			result.put("app", sort);
			out.add(result);
		}
		return out;
	}

	/** news dated relative to today (days_ago in the data), as dd/MM/yy */
	private static List<Map<String, Object>> news() {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> n : data.get("news")) {
			Map<String, Object> item = new LinkedHashMap<>(n);
			long days = ((Number) item.remove("days_ago")).longValue();
			item.put("created_at", new SimpleDateFormat("dd/MM/yy", Locale.US)
					.format(new Date(System.currentTimeMillis() - days * 86400000L)));
			out.add(item);
		}
		return out;
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> items, int page, int size) {
		int from = Math.min(items.size(), (page - 1) * size);
		return items.subList(from, Math.min(items.size(), from + size));
	}

	// ------------------------------------------------------------------ files

	private static void cdn(HttpExchange ex, String dir, String file) throws IOException {
		String name = file.substring(0, Math.max(0, file.lastIndexOf('.')));
		String ext = file.substring(file.lastIndexOf('.') + 1);
		if (dir.equals("newfacer_previews") && ext.equals("jpg") && name.startsWith("md_")) {
			boolean locked = name.endsWith("_locked");
			String id = name.substring(3, locked ? name.length() - 7 : name.length());
			if (find("effects", "effid", id) != null) {
				sendImage(ex, "image/jpeg", StandInMedia.preview("effect" + id, locked));
				return;
			}
		} else if (dir.equals("newfacer") && (ext.equals("jpg") || ext.equals("png"))) {
			Map<String, Object> effect = find("effects", "effid", name);
			if (effect != null) {
				sendImage(ex, ext.equals("png") ? "image/png" : "image/jpeg", StandInMedia.template(effect, ext.equals("png")));
				return;
			}
		} else {
			String list = lookup(PREVIEW_DIRS, dir);
			boolean motion = dir.equals("openglanim_previews");
			String id = motion && name.startsWith("md_") ? name.substring(3) : name;
			String key = list == null ? null : list.equals("presets") ? "id" : list.equals("other_apps") ? "app" : "effid";
			boolean known = key != null && (list.equals("other_apps") ? findIgnoreCase(id) : find(list, key, id) != null);
			if (known && ext.equals("mp3") && list.equals("audios")) {
				sendImage(ex, "audio/mpeg", StandInMedia.audio(String.valueOf(find(list, key, id).get("title"))));
				return;
			} else if (known && ext.equals("mp4") && motion && !name.startsWith("md_")) {
				sendImage(ex, "video/mp4", StandInMedia.placeholder("mp4"));
				return;
			} else if (known && (ext.equals("jpg") || ext.equals("png")) && (!motion || name.startsWith("md_"))) {
				sendImage(ex, ext.equals("png") ? "image/png" : "image/jpeg", StandInMedia.preview(dir + id, false, ext));
				return;
			}
		}
		sendText(ex, 404, "error: not found");
	}

	private static boolean findIgnoreCase(String app) {
		for (Map<String, Object> a : data.get("other_apps")) if (String.valueOf(a.get("app")).equalsIgnoreCase(app)) return true;
		return false;
	}

	/** creation media: md_/lg_/orig_<id>.jpg, and orig_<id>.mp4 for video creations */
	private static void feature(HttpExchange ex, String file) throws IOException {
		int under = file.indexOf('_'), dot = file.lastIndexOf('.');
		if (under > 0 && dot > under) {
			String size = file.substring(0, under), id = file.substring(under + 1, dot), ext = file.substring(dot + 1);
			Map<String, Object> creation = find("creations", "id", id);
			if (creation != null && List.of("md", "lg", "orig").contains(size)) {
				if (ext.equals("jpg")) {
					sendImage(ex, "image/jpeg", StandInMedia.preview("creation" + id, false));
					return;
				}
				if (ext.equals("mp4") && size.equals("orig") && "mp4".equals(creation.get("ext"))) {
					sendImage(ex, "video/mp4", StandInMedia.placeholder("mp4"));
					return;
				}
			}
		}
		sendText(ex, 404, "error: not found");
	}

	/** uploads and results under /tmp; a job's status file and result are answered from its state */
	private static void stored(HttpExchange ex, String file) throws IOException {
		if (file.startsWith("1_") && (file.endsWith(".status") || file.endsWith(".mp4") || file.endsWith(".3gp"))) {
			String name = file.substring(2, file.lastIndexOf('.'));
			Job job = jobs.get(name);
			if (job != null) {
				String status = status(job, file.endsWith(".status"));
				if (file.endsWith(".status")) sendText(ex, 200, status);
				else if (status.equals("done")) sendImage(ex, file.endsWith(".mp4") ? "video/mp4" : "video/3gpp",
						StandInMedia.video(file.substring(file.lastIndexOf('.') + 1), job.fields, job.picture));
				else sendText(ex, 404, "error: not rendered");
				return;
			}
		}
		Path path = uploads.resolve(file);
		if (file.matches("[A-Za-z0-9_.-]+") && Files.isRegularFile(path)) {
			sendImage(ex, file.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(path));
		} else {
			sendText(ex, 404, "error: not found");
		}
	}

	/** working while fresh, "done" after two polls or 1.5 s, unless cancelled or failed */
	private static String status(Job job, boolean poll) {
		if (job.failed) return "error: the image could not be read";
		if (job.cancelled) return "cancelled";
		int polls = poll ? job.polls.incrementAndGet() : job.polls.get();
		return polls > 2 || System.currentTimeMillis() - job.created >= 1500 ? "done" : "processing";
	}

	// ------------------------------------------------------------------ work (POST)

	private static void work(HttpExchange ex, String action, Map<String, Object> fields) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host == null ? "127.0.0.1:" + port : host) + "/";
		String name = Long.toString(System.currentTimeMillis(), 36) + sequence.incrementAndGet();
		switch (action) {
			case "upload": {
				if (!(fields.get("image") instanceof byte[])) {
					sendText(ex, 400, "error: no image");
					return;
				}
				byte[] jpeg = StandInMedia.toJpeg((byte[]) fields.get("image"));
				if (jpeg == null) {
					sendText(ex, 400, "error: the image could not be read");
					return;
				}
				Files.write(uploads.resolve("0_" + name + "_0.jpg"), jpeg);
				sendWorkAnswer(ex, base + "&upload&" + name);
				return;
			}
			case "create_superbanner": {
				Map<String, String> text = texts(fields);
				if (text.getOrDefault("text[text]", "").trim().isEmpty()) {
					sendText(ex, 400, "error: no text");
					return;
				}
				Files.write(uploads.resolve("1_" + name + ".png"), StandInMedia.renderText(text));
				sendWorkAnswer(ex, base + "&" + name + "&" + name);
				return;
			}
			case "newandroid": {
				if (!(fields.get("image") instanceof byte[])) {
					sendText(ex, 400, "error: no image");
					return;
				}
				byte[] jpeg = StandInMedia.toJpeg((byte[]) fields.get("image"));
				if (jpeg != null) Files.write(uploads.resolve("0_" + name + "_0.jpg"), jpeg);
				jobs.put(name, new Job(texts(fields), jpeg));
				sendWorkAnswer(ex, base + "&" + name + "&" + name);
				return;
			}
			case "cancel_supervideo": {
				Object prefix = fields.get("prefix");
				Job job = prefix instanceof String ? jobs.get(prefix) : null;
				if (job == null) {
					sendText(ex, 404, "error: no such job");
					return;
				}
				job.cancelled = true;
				sendText(ex, 200, "cancelled");
				return;
			}
			default:
				sendText(ex, 404, "error: not found");
		}
	}

	/** the text fields of a multipart post, in the order sent */
	private static Map<String, String> texts(Map<String, Object> fields) {
		Map<String, String> text = new LinkedHashMap<>();
		fields.forEach((k, v) -> {
			if (v instanceof String) text.put(k, (String) v);
		});
		return text;
	}

	/** the answer the app splits: "BASE&NAME&PACK" in the Content-Type header (and as the body) */
	private static void sendWorkAnswer(HttpExchange ex, String answer) throws IOException {
		send(ex, 200, answer, answer.getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------ push registration

	private static void devices(HttpExchange ex, String[] seg, Map<String, String> query) throws IOException {
		switch (seg[1]) {
			case "create_mobile": {
				String regId = query.get("reg_id"), token = query.get("device_token");
				// ADM unregisters at this endpoint too: a GET with reg_id alone (it registers with a POST)
				if (ex.getRequestMethod().equals("GET") && token == null) {
					unregister(ex, regId);
					return;
				}
				if (regId == null || regId.isEmpty() || token == null || token.isEmpty()) {
					sendText(ex, 200, "error: reg_id and device_token are needed");
					return;
				}
				registrations.put(regId, token);
				sendText(ex, 200, "ok:" + sequence.incrementAndGet());
				return;
			}
			case "is_registered": {
				boolean found = seg.length == 4 && seg[3].equals(registrations.get(seg[2]));
				sendJson(ex, 200, obj("found", found));
				return;
			}
			case "delete_mobile":
				unregister(ex, query.get("reg_id"));
				return;
			default:
				sendText(ex, 404, "error: not found");
		}
	}

	private static void unregister(HttpExchange ex, String regId) throws IOException {
		sendText(ex, 200, regId != null && registrations.remove(regId) != null ? "ok" : "error: not registered");
	}

	// ------------------------------------------------------------------ helpers

	private static Map<String, Object> find(String list, String key, String value) {
		for (Map<String, Object> item : data.get(list)) if (String.valueOf(item.get(key)).equals(value)) return item;
		return null;
	}

	private static String lookup(String[][] table, String key) {
		for (String[] row : table) if (row[0].equals(key)) return row[1];
		return null;
	}

	private static Map<String, Object> obj(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}

	private static String leadingNumber(String s) {
		int i = 0;
		while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
		return s.substring(0, i);
	}

	/** the page number at the start of a segment ("2", or "2&lang=en" as the audio list sends it); -1 if none */
	private static int pageNumber(String s) {
		String digits = leadingNumber(s);
		return digits.isEmpty() || digits.length() > 6 ? -1 : Integer.parseInt(digits);
	}

	private static String[] segments(String rawPath) {
		List<String> out = new ArrayList<>();
		for (String s : rawPath.split("/")) if (!s.isEmpty()) out.add(decode(s));
		return out.toArray(new String[0]);
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> out = new LinkedHashMap<>();
		if (raw != null) for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return out;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
		send(ex, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
	}

	private static void sendText(HttpExchange ex, int code, String text) throws IOException {
		send(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void sendImage(HttpExchange ex, String type, byte[] bytes) throws IOException {
		send(ex, 200, type, bytes);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ------------------------------------------------------------------ multipart/form-data

	static final class Multipart {
		/** fields of a POST body: text fields as String, file parts as byte[] */
		static Map<String, Object> read(HttpExchange ex) throws IOException {
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Map<String, Object> fields = new LinkedHashMap<>();
			int b = type.indexOf("boundary=");
			if (!type.startsWith("multipart/form-data") || b < 0) {
				fields.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
				return fields;
			}
			String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
			byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delimiter, 0);
			while (pos >= 0) {
				int start = pos + delimiter.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
				int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
				if (headersEnd < 0 || next < 0) break;
				String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
				String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
				byte[] value = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
				if (name != null) fields.put(name, fileName != null ? value : new String(value, StandardCharsets.UTF_8));
				pos = next + 2;
			}
			return fields;
		}

		private static String attribute(String headers, String key) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer:
			for (int i = from; i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
				return i;
			}
			return -1;
		}
	}

	// ------------------------------------------------------------------ JSON (no library, so main runs alone)

	static final class Json {
		static Object parse(String s) {
			int[] p = {0};
			return value(s, p);
		}

		private static Object value(String s, int[] p) {
			skip(s, p);
			char c = s.charAt(p[0]);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				p[0]++;
				skip(s, p);
				if (s.charAt(p[0]) == '}') { p[0]++; return m; }
				while (true) {
					skip(s, p);
					String key = (String) value(s, p);
					skip(s, p);
					p[0]++; // ':'
					m.put(key, value(s, p));
					skip(s, p);
					if (s.charAt(p[0]++) == '}') return m;
				}
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				p[0]++;
				skip(s, p);
				if (s.charAt(p[0]) == ']') { p[0]++; return l; }
				while (true) {
					l.add(value(s, p));
					skip(s, p);
					if (s.charAt(p[0]++) == ']') return l;
				}
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				p[0]++;
				while ((c = s.charAt(p[0]++)) != '"') {
					if (c == '\\') {
						c = s.charAt(p[0]++);
						if (c == 'u') { c = (char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16); p[0] += 4; }
						else if (c == 'n') c = '\n';
						else if (c == 't') c = '\t';
					}
					b.append(c);
				}
				return b.toString();
			}
			int start = p[0];
			while (p[0] < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(p[0])) < 0) p[0]++;
			String word = s.substring(start, p[0]);
			if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
			if (word.equals("null")) return null;
			return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
		}

		private static void skip(String s, int[] p) {
			while (Character.isWhitespace(s.charAt(p[0]))) p[0]++;
		}

		static String write(Object o) {
			StringBuilder b = new StringBuilder();
			write(o, b);
			return b.toString();
		}

		private static void write(Object o, StringBuilder b) {
			if (o instanceof Map) {
				b.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					b.append(sep);
					write(String.valueOf(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
					sep = ",";
				}
				b.append('}');
			} else if (o instanceof List) {
				b.append('[');
				String sep = "";
				for (Object v : (List<?>) o) {
					b.append(sep);
					write(v, b);
					sep = ",";
				}
				b.append(']');
			} else if (o instanceof String) {
				b.append('"');
				for (char c : ((String) o).toCharArray()) {
					if (c == '"' || c == '\\') b.append('\\').append(c);
					else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
					else b.append(c);
				}
				b.append('"');
			} else {
				b.append(o);
			}
		}
	}
}
