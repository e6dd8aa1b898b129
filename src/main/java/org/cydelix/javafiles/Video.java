package org.cydelix.javafiles;

import android.graphics.Bitmap;

/**
 * A video, playlist or channel: its title, its id and an optional picture.
 */
public class Video {
	private String title;
	private String videoId;
	private Bitmap image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
