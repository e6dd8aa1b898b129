/*
 * Opens with a playlist id and title passed under PlayListFragment's extra keys, sets the title,
 * and starts DataLoadAsync to fetch the playlist's items in the background. When the answer
 * arrives on the UI thread, its videos are added to the list behind the adapter and the view is
 * refreshed. Tapping a row starts YoutubePlayerActivity with that row's video id.
 */
package org.cydelix.youtubeplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.cydelix.adapter.YouTubeVideoListAdapter;
import org.cydelix.fragment.PlayListFragment;
import org.cydelix.javafiles.JSONParser;
import org.cydelix.javafiles.Video;
import org.cydelix.tubemanager.R;
import org.json.JSONObject;

/**
 * Shows the playlist in the extras ID_TITLE and ID_EXTRA with its videos. A tap plays a video.
 */
public class HomeActivity extends Activity implements AdapterView.OnItemClickListener {
	private JSONParser jsonParser = new JSONParser();
	/**
	 * Shared by the adapter and onItemClick, so a row's position is also its index here; change it
	 * only on the UI thread.
	 */
	private List<Video> list = new ArrayList<Video>();
	private YouTubeVideoListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_view);
		setTitle(getIntent().getStringExtra(PlayListFragment.ID_TITLE));
		adapter = new YouTubeVideoListAdapter(this, list);
		ListView videoList = findViewById(R.id.list_view_video);
		videoList.setAdapter(adapter);
		videoList.setOnItemClickListener(this);
		new DataLoadAsync().execute(getIntent().getStringExtra(PlayListFragment.ID_EXTRA));
	}

	class DataLoadAsync extends AsyncTask<String, Void, JSONObject> {

		// request for the videos of the playlist
		@Override
		protected JSONObject doInBackground(String... playListId) {
			List<NameValuePair> getNameParams = new ArrayList<NameValuePair>();
			getNameParams.add(new BasicNameValuePair("part", "snippet"));
			getNameParams.add(new BasicNameValuePair("playlistId", playListId[0]));
			getNameParams.add(new BasicNameValuePair("maxResults", "50"));
			// Runs off the UI thread; only this one request is made, so only the first page the
			// server returns is shown.
			getNameParams.add(new BasicNameValuePair("key", getString(R.string.youtubekey)));
			return jsonParser.makeHttpRequest(getString(R.string.upload_videolist_url),
					"GET", getNameParams);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			// A failed request gives null and leaves the list empty, with no message.
			if (json != null) {
				list.addAll(jsonParser.getChannelVideo(json));
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, YoutubePlayerActivity.class);
		i.putExtra(YoutubePlayerActivity.ID, list.get(position).getVideoId());
		startActivity(i);
	}
}
