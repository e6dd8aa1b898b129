package org.cydelix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.cydelix.adapter.PlayListAdapter;
import org.cydelix.javafiles.InternetConnection;
import org.cydelix.javafiles.JSONParser;
import org.cydelix.javafiles.Video;
import org.cydelix.tubemanager.R;
import org.cydelix.youtubeplayer.HomeActivity;
import org.cydelix.youtubeplayer.TabActivity;
import org.json.JSONObject;

/**
 * Lists the playlists of the channel in TabActivity.USER_ID. A tap opens HomeActivity with the
 * tapped playlist's title and id.
 */
public class PlayListFragment extends Fragment implements AdapterView.OnItemClickListener {
	// id for playlist item and it's title
	public static final String ID_EXTRA = "ID";
	public static final String ID_TITLE = "title";
	public static final String PROCESS_DIALOG_MSG = "Loading...";
	// for interstitial ads loading
	public InterstitialAd interstitial;
	// holds the playlist data from server
	private static List<Video> playList;
	// list view
	private ListView listView;
	// to parse the fetched json data
	private JSONParser jsonParser = new JSONParser();
	// list adapter
	private PlayListAdapter adapter;

	public PlayListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.listview, container, false);
		listView = v.findViewById(R.id.list_view);
		// load banner ads
		AdView adView = v.findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
		// loading interstitial ads
		interstitial = new InterstitialAd(getActivity().getBaseContext());
		interstitial.setAdUnitId(getResources()
				.getString(R.string.interstitial_id));

		interstitial.loadAd(request);
		// playlists fetched from server are kept in this list
		playList = new ArrayList<Video>();
		adapter = new PlayListAdapter(getActivity(), playList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Runs each time the view is created, so the playlists are fetched again.
		startLoading();
		return v;
	}

	/*
	 * method to start loading to fetch data from server
	 */
	public void startLoading() {
		// Checking network connection
		if (InternetConnection
				.checkNetworkConnection(getActivity().getBaseContext())) {
			// calling Async task for loading data from server
			new DataLoadAsync().execute();
		} else {
			Toast.makeText(getActivity().getBaseContext(),
					"Check Your Network Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * AsyncTask<Param, Progress, Result> Param - doInbackground method is
	 * overloaded we can pass any number of parameters depending on our need to
	 * Progress - If you want to show the progress in onProgressUpdate method we
	 * set this parameter ,Result - If we want to return some value to
	 * postExecute method we set this parameter.
	 */
	class DataLoadAsync extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		boolean isUrlWrong = false;
		// the answer's playlists, for the list on the UI thread
		List<Video> fetchedPlayLists;
		// as the fragment may lose its activity
		Context context = getActivity().getApplicationContext();

		@Override
		protected void onPreExecute() {
			// Intialising the progressDialog
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage(PROCESS_DIALOG_MSG);
			// show the progress bar in screen
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// creating list for tags for using in JSON request
			List<NameValuePair> getNameParams = new ArrayList<NameValuePair>();
			getNameParams.add(new BasicNameValuePair("part", "snippet"));
			getNameParams.add(new BasicNameValuePair("channelId",
					TabActivity.USER_ID));
			// A single request, so at most 50 playlists are shown.
			getNameParams.add(new BasicNameValuePair("maxResults", "50"));
			getNameParams.add(new BasicNameValuePair("key", context
					.getResources().getString(R.string.youtubekey)));
			// getting JSON string from URL
			JSONObject json = jsonParser.makeHttpRequest(context
					.getResources().getString(R.string.youtube_playlist),
					"GET", getNameParams);
			if (json != null) {
				fetchedPlayLists = jsonParser.getPlayList(json);

			} else {
				isUrlWrong = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The list is cleared only after a non-null response, so a failed request keeps the
			// earlier entries and shows the message.
			if (fetchedPlayLists != null) {
				// clearing the list for fresh fetch of data
				playList.clear();
				// add it to the list
				playList.addAll(fetchedPlayLists);
			}
			// Runs whether or not the request succeeded, so the list view always shows the list's
			// current contents.
			adapter.notifyDataSetChanged();
			// after details setting the progress dismiss
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// if the request failed the channel id may be wrong,
			// sets the message in the form of Toast
			if (isUrlWrong)
				Toast.makeText(context,
						"Channel id is worng", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("play list id", "" + playList.get(position).getVideoId());
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		// The "" + prefix turns a null title or id into the text "null".
		intent.putExtra(ID_TITLE, "" + playList.get(position).getTitle());
		intent.putExtra(ID_EXTRA, "" + playList.get(position).getVideoId());
		startActivity(intent);
	}

}
