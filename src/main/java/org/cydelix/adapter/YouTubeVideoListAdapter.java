/*
 * Shows a list of Video objects, one row each, in the platform's one-line text layout, with the
 * video's title as the row text.
 */
package org.cydelix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.cydelix.javafiles.Video;

/**
 * A row per video, showing its title.
 */
public class YouTubeVideoListAdapter extends ArrayAdapter<Video> {

	public YouTubeVideoListAdapter(Context context, List<Video> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because simple_list_item_1 is a bare TextView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}
