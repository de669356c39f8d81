/*
 * Stand-in for the Sina Weibo and Tencent Weibo servers, which cannot be reached from here: a small
 * HTTP server on loopback (com.sun.net.httpserver) that authorises (Sina: redirect to retUrl with
 * state and code; Tencent: redirect with the access token), exchanges Sina's codes for tokens and
 * takes status posts (text, optional picture "pic") checked against the token. Used by the share
 * library's example and tests.
 */
package stub.weibo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torlevel.share.weibo.sina.SinaWeiboConfig;
import com.torlevel.share.weibo.t.TWeiboConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike the real Sina Weibo and Tencent Weibo servers, which first show the user a login and
 * approval page, both authorize paths here redirect at once. The Sina code exchange checks only
 * the one-time code and client_id and reads no client_secret, which Sina's own token endpoint
 * requires. Codes and tokens are kept in memory with no expiry, whatever expires_in says, and are
 * lost when stop is called.
 */
public class WeiboServer {
	/** A status the server took. */
	public static class Post {
		public final String platform;
		public final String text;
		public final int picBytes;

		Post(String platform, String text, int picBytes) {
			this.platform = platform;
			this.text = text;
			this.picBytes = picBytes;
		}

		@Override
		public String toString() {
			return platform + ": \"" + text + "\"" + (picBytes > 0 ? " with picture (" + picBytes + " bytes)" : "");
		}
	}

	public final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;

	public WeiboServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Moves the share library's Weibo addresses (as SDKConfig last read them) to this server. */
	public void pointConfig() {
		SinaWeiboConfig.authorizeUrl = local(SinaWeiboConfig.authorizeUrl);
		SinaWeiboConfig.accessTokenUrl = local(SinaWeiboConfig.accessTokenUrl);
		SinaWeiboConfig.retUrl = local(SinaWeiboConfig.retUrl);
		SinaWeiboConfig.statusUrl = base() + "/sina/statuses/share.json";
		TWeiboConfig.authorizeUrl = local(TWeiboConfig.authorizeUrl);
		TWeiboConfig.accessTokenUrl = local(TWeiboConfig.accessTokenUrl);
		TWeiboConfig.retUrl = local(TWeiboConfig.retUrl);
		TWeiboConfig.statusUrl = base() + "/t/api/t/add_pic";
	}

	private String local(String address) {
		return base() + URI.create(address).getRawPath();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, Object> q = query(ex.getRequestURI().getRawQuery());
			switch (ex.getRequestURI().getPath()) {
			case "/sina/oauth2/authorize":
				if (isEmpty(q.get("client_id")) || isEmpty(q.get("redirect_uri"))) {
					reply(ex, 400, "{\"error\":\"invalid_request\",\"error_description\":\"client_id and redirect_uri required\"}");
					return;
				}
				String code = newKey();
				codes.put(code, (String) q.get("client_id"));
				redirect(ex, q.get("redirect_uri") + "?state=" + encode(q.get("state")) + "&code=" + code);
				return;
			case "/t/oauth2/authorize":
				if (isEmpty(q.get("client_id")) || isEmpty(q.get("redirect_uri"))) {
					reply(ex, 400, "{\"error\":\"invalid_request\",\"error_description\":\"client_id and redirect_uri required\"}");
					return;
				}
				String token = newKey();
				tokens.put(token, "t");
				redirect(ex, q.get("redirect_uri") + "#access_token=" + token + "&expires_in=604800&state=" + encode(q.get("state")));
				return;
			case "/sina/oauth2/access_token":
				Map<String, Object> form = form(ex);
				String client = form.get("code") == null ? null : codes.remove(form.get("code"));
				if (client == null || !client.equals(form.get("client_id"))) {
					reply(ex, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"invalid authorization code\"}");
					return;
				}
				String issued = newKey();
				tokens.put(issued, "sina");
				reply(ex, 200, "{\"access_token\":\"" + issued + "\",\"expires_in\":604800}");
				return;
			case "/sina/statuses/share.json":
				status(ex, "sina", "status");
				return;
			case "/t/api/t/add_pic":
				status(ex, "t", "content");
				return;
			default:
				reply(ex, 404, "{\"error\":\"not found\"}");
			}
		} catch (RuntimeException e) {
			reply(ex, 500, "{\"error\":\"" + e + "\"}");
		}
	}

	private void status(HttpExchange ex, String platform, String field) throws IOException {
		Map<String, Object> form = form(ex);
		if (form.get("access_token") == null || !platform.equals(tokens.get(form.get("access_token")))) {
			reply(ex, 401, "{\"error\":\"invalid_access_token\"}");
			return;
		}
		if (isEmpty(form.get(field))) {
			reply(ex, 400, "{\"error\":\"empty status\"}");
			return;
		}
		Object pic = form.get("pic");
		posts.add(new Post(platform, (String) form.get(field), pic == null ? 0 : ((byte[]) pic).length));
		reply(ex, 200, "{\"id\":" + posts.size() + "}");
	}

	/** The parts of a multipart/form-data body: text fields as String, files as byte[]. */
	private static Map<String, Object> form(HttpExchange ex) throws IOException {
		Map<String, Object> form = new HashMap<String, Object>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) {
			return form;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			boolean file = part.substring(0, head).contains("filename=");
			form.put(key, file ? value : new String(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static Map<String, Object> query(String raw) {
		Map<String, Object> q = new HashMap<String, Object>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private String newKey() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private static boolean isEmpty(Object value) {
		return value == null || value.toString().isEmpty();
	}

	private static String encode(Object value) {
		return value == null ? "" : URLEncoder.encode(value.toString(), StandardCharsets.UTF_8);
	}

	private static void redirect(HttpExchange ex, String location) throws IOException {
		ex.getResponseHeaders().set("Location", location);
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	private static void reply(HttpExchange ex, int code, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
