package org.cydelix.adapter;

import android.content.Context;

import java.util.List;

import org.cydelix.javafiles.Video;

/**
 * A row per playlist, showing its title.
 */
public class PlayListAdapter extends YouTubeVideoListAdapter {

	public PlayListAdapter(Context context, List<Video> list) {
		super(context, list);
	}
}
