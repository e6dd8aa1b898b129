package org.cydelix.javafiles;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the YouTube Data API and reads its answers.
 */
public class JSONParser {

	/*
	 * Sends the params URL-encoded on the query string and returns the answer, or null when the
	 * request fails.
	 */
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				query.append(query.length() == 0 ? "?" : "&")
						.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url + query)
					.openConnection();
			connection.setRequestMethod(method);
			Scanner answer = new Scanner(connection.getInputStream(), "UTF-8")
					.useDelimiter("\\A");
			return new JSONObject(answer.next());
		} catch (Exception e) {
			Log.e("JSONParser", "request failed: " + url, e);
			return null;
		}
	}

	// the uploads playlist id of a channels answer, or null
	public String getUploadId(JSONObject json) {
		try {
			return json.getJSONArray("items").getJSONObject(0)
					.getJSONObject("contentDetails")
					.getJSONObject("relatedPlaylists").getString("uploads");
		} catch (JSONException e) {
			return null;
		}
	}

	// a Video per item of a playlistItems answer
	public List<Video> getChannelVideo(JSONObject json) {
		return getVideos(json, false);
	}

	// a Video per item of a playlists answer, the playlist's id as its videoId
	public List<Video> getPlayList(JSONObject json) {
		return getVideos(json, true);
	}

	private List<Video> getVideos(JSONObject json, boolean playList) {
		List<Video> videos = new ArrayList<Video>();
		try {
			JSONArray items = json.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
				Video video = new Video();
				video.setTitle(snippet.getString("title"));
				video.setVideoId(playList ? items.getJSONObject(i).getString("id")
						: snippet.getJSONObject("resourceId").getString("videoId"));
				videos.add(video);
			}
		} catch (JSONException e) {
			Log.e("JSONParser", "unexpected answer", e);
		}
		return videos;
	}
}
