package org.cydelix.youtubeplayer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the video whose id is in the extra ID, in YouTube's embed player page.
 */
public class YoutubePlayerActivity extends Activity {
	public static final String ID = "id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView player = new WebView(this);
		player.getSettings().setJavaScriptEnabled(true);
		player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra(ID));
		setContentView(player);
	}
}
