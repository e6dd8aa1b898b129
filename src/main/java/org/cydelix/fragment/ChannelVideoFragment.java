package org.cydelix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.cydelix.adapter.YouTubeVideoListAdapter;
import org.cydelix.javafiles.InternetConnection;
import org.cydelix.javafiles.JSONParser;
import org.cydelix.javafiles.Video;
import org.cydelix.tubemanager.R;
import org.cydelix.youtubeplayer.TabActivity;
import org.cydelix.youtubeplayer.YoutubePlayerActivity;
import org.json.JSONObject;

/**
 * Lists the uploaded videos of the channel in TabActivity.USER_ID. A tap plays a video, and a long
 * press shares its link.
 */
public class ChannelVideoFragment extends Fragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    public String URL;
	public static final String PROCESS_DIALOG_MSG = "Loading...";

    // to parse the fetched json data
	private JSONParser jsonParser = new JSONParser();

    // holds the video list data from server
	List<Video> list;

    // list view
 	private ListView movieList;

    // list adapter
 	private YouTubeVideoListAdapter adapter;

   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_list_view, container, false);

        list = new ArrayList<Video>();
        adapter = new YouTubeVideoListAdapter(getActivity(), list);

        movieList = v.findViewById(R.id.list_view_video);
        movieList.setAdapter(adapter);
        movieList.setOnItemClickListener(this);
        movieList.setOnItemLongClickListener(this);

		// loading the data from server.
 		startLoading(URL);
		
      return v;
    }


    /*
	 * method to start loading to fetch data from server
	 */
	public void startLoading(String url) {

		//Checking network connection
		if (InternetConnection.checkNetworkConnection(getActivity()
				.getBaseContext())) {
			
			// calling Async task for loading data from server
			new DataLoadAsync().execute();

		} else {
			Toast.makeText(getActivity()
					.getBaseContext(),
					"Check Your Network Connection",Toast.LENGTH_LONG).show();

		   }

	}

	 
     /**
	 * AsyncTask<Param, Progress, Result> Param - doInbackground method is
	 * overloaded we can pass any number of parameters depending on our need to
     * Progress - If you want to show the progress in onProgressUpdate method we
	 * set this parameter Result - If we want to return some value to
	 * postExecute method we set this parameter.
	 * 
	 */
	class DataLoadAsync extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;

		boolean isUrlWrong = false;

		// the answer's videos, for the list on the UI thread
		List<Video> videos;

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

		/**
		 * Makes two requests in order. The first finds the channel's uploads playlist id, and the
		 * second lists that playlist. The second request needs the id from the first.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			// request for the channel's uploads playlist id
			List<NameValuePair> getNameParams = new ArrayList<NameValuePair>();
			getNameParams.add(new BasicNameValuePair("part", "contentDetails"));
			getNameParams.add(new BasicNameValuePair("id",  TabActivity.USER_ID
					));
													 
			// Only one page is requested, so at most 50 results come back.
			getNameParams.add(new BasicNameValuePair("maxResults", "50"));
			getNameParams.add(new BasicNameValuePair("key", context
					.getResources().getString(R.string.youtubekey)));

			// getting JSON string from URL
			JSONObject json1 = jsonParser.makeHttpRequest(context.getResources()
					.getString(R.string.channel_uplaod_id_url), "GET",
					getNameParams);

			if (json1 != null) {
				
				String uploadID = jsonParser.getUploadId(json1);

				// Only a null second response sets isUrlWrong. A null first response or a missing
				// upload id leaves the list as it was and shows no message.
				if (uploadID != null) {
					// request for the videos of the uploads playlist
					List<NameValuePair> getNameParams2 = new ArrayList<NameValuePair>();
					getNameParams2.add(new BasicNameValuePair("part",
							"snippet"));
					getNameParams2.add(new BasicNameValuePair("playlistId",
							uploadID));
					getNameParams2.add(new BasicNameValuePair("maxResults",
							"50"));
					getNameParams2.add(new BasicNameValuePair("key",
							context.getResources().getString(
									R.string.youtubekey)));

					// getting JSON string from URL
					JSONObject json2 = jsonParser.makeHttpRequest(
							context.getResources().getString(
									R.string.upload_videolist_url),
							"GET", getNameParams2);

					if (json2 != null) {

						videos = jsonParser.getChannelVideo(json2);

					} else {
						isUrlWrong = true;
					}

				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			
			// The list is cleared only after the second response arrived, so a failed refresh
			// keeps the previous rows. The adapter is told of the change here.
			if (videos != null) {
				list.clear();
				list.addAll(videos);
			}
			adapter.notifyDataSetChanged();

            /*
			 * after details setting the progress dismiss
			 */
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			/*
			 * if the video list request failed the channel id may be wrong,
			 * sets the message in the form of Toast
			 */
			if (isUrlWrong)
				Toast.makeText(
						context,
						"Channel id is worng" ,
						Toast.LENGTH_LONG).show();

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(getActivity(), YoutubePlayerActivity.class);

		// The "" + prefix turns a null id into the text "null" rather than a null extra.
		i.putExtra(YoutubePlayerActivity.ID, ""
				+ list.get(position).getVideoId());
		startActivity(i);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Builds a watch link from the video id and hands it to a share chooser.
		String videoLink = "https://www.youtube.com/watch?v="
				+ list.get(position).getVideoId();
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, videoLink);
		startActivity(Intent.createChooser(intent, "Share via"));

		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;

	}

	
	
}
