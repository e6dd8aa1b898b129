/*
 * Robolectric tests against YouTubeApiStub's data. Tapping a playlist opens HomeActivity with that
 * playlist's id and title; its list then loads, and a tapped video is played. Tapping a channel
 * video loads its embed URL in YoutubePlayerActivity's WebView, and long-pressing one shares its
 * watch link through a chooser.
 */
package org.cydelix.youtubeplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;

import org.cydelix.StartApp;
import org.cydelix.fragment.PlayListFragment;
import org.cydelix.tubemanager.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayAndShareTest {

	@Test
	public void tapOnPlaylistOpensItsVideos() throws Exception {
		TabActivity tabs = StartApp.start(0);
		((ListView) tabs.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
		// Robolectric only records the started intent, so HomeActivity is built from it by hand
		// below.
		Intent opened = shadowOf(tabs).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("PLbread0001", opened.getStringExtra(PlayListFragment.ID_EXTRA));

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
		ListView videos = (ListView) home.findViewById(R.id.list_view_video);
		// HomeActivity's task runs on a background thread, so the looper is idled until rows
		// arrive.
		StartApp.waitUntil(() -> videos.getCount() > 0);
		assertEquals("Baking bread", home.getTitle());
		assertEquals(Arrays.asList("Sourdough starter"), StartApp.rows(videos));
		videos.performItemClick(null, 0, 0);
		assertEquals("v3Tb7nR2sKe", shadowOf(home).getNextStartedActivity()
				.getStringExtra(YoutubePlayerActivity.ID));
	}

	@Test
	public void tapOnVideoPlaysItAndLongPressSharesItsLink() throws Exception {
		TabActivity tabs = StartApp.start(1);
		ListView videos = (ListView) tabs.findViewById(R.id.list_view_video);
		// Taps position 1, so the second upload plays; the long-press below uses position 0, the
		// first.
		videos.performItemClick(null, 1, 1);
		Intent play = shadowOf(tabs).getNextStartedActivity();
		assertEquals(YoutubePlayerActivity.class.getName(), play.getComponent().getClassName());

		YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, play)
				.setup().get();
		// YoutubePlayerActivity sets a bare WebView as its content, so it is the content frame's
		// only child.
		ViewGroup content = (ViewGroup) player.findViewById(android.R.id.content);
		assertEquals("https://www.youtube.com/embed/v2Xk3mQ9pLa",
				shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

		videos.getOnItemLongClickListener().onItemLongClick(videos, null, 0, 0);
		Intent chooser = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://www.youtube.com/watch?v=v1dQw4w9WgX",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
