// Stand-in for the YouTube Data API v3, for the tests and the start: an HTTP server on
// 127.0.0.1:8089 answering channels, playlists and playlistItems from youtube.json.
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeApiStub {
	private static HttpServer server;
	private static JSONObject channels;
	private static JSONObject playlists;

	public static synchronized void start() throws Exception {
		if (server == null) {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api/youtube/youtube.json")), "UTF-8"));
			channels = data.getJSONObject("channels");
			playlists = data.getJSONObject("playlists");
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
			server.createContext("/youtube/v3/", YouTubeApiStub::answer);
			server.start();
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		// Only id, channelId and playlistId are used; key, part and maxResults are ignored, unlike
		// the YouTube Data API, which rejects requests without a valid key and pages its results
		// by maxResults with a nextPageToken.
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[nameValue.length - 1], "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath();
		String channelId = query.getOrDefault("channelId", "");
		String playlistId = query.getOrDefault("playlistId", "");
		int status = path.endsWith("/playlists") && !channels.has(channelId) ? 404
				: path.endsWith("/playlistItems") && !playlists.has(playlistId) ? 404 : 200;
		JSONArray items = new JSONArray();
		try {
			if (status == 200 && path.endsWith("/channels") && channels.has(query.getOrDefault("id", ""))) {
				items.put(new JSONObject().put("id", query.get("id")).put("contentDetails", new JSONObject()
						.put("relatedPlaylists", new JSONObject().put("uploads", channels.get(query.get("id"))))));
			} else if (status == 200 && path.endsWith("/playlists")) {
				for (Iterator<String> ids = playlists.keys(); ids.hasNext();) {
					String id = ids.next();
					JSONObject playlist = playlists.getJSONObject(id);
					if (channelId.equals(playlist.optString("channelId"))) {
						items.put(new JSONObject().put("id", id).put("snippet", new JSONObject().put("title", playlist.get("title"))));
					}
				}
			} else if (status == 200 && path.endsWith("/playlistItems")) {
				JSONArray videos = playlists.getJSONObject(playlistId).getJSONArray("videos");
				for (int i = 0; i < videos.length(); i++) {
					items.put(new JSONObject().put("snippet", new JSONObject().put("title", videos.getJSONArray(i).get(1))
							.put("resourceId", new JSONObject().put("videoId", videos.getJSONArray(i).get(0)))));
				}
			}
			byte[] body = (status == 200 ? new JSONObject().put("items", items)
					: new JSONObject().put("error", new JSONObject().put("code", status))).toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
		} catch (JSONException e) {
			throw new IOException(e);
		} finally {
			exchange.close();
		}
	}
}
