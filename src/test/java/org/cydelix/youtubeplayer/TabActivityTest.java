package org.cydelix.youtubeplayer;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.util.Arrays;

import org.cydelix.StartApp;
import org.cydelix.tubemanager.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import youtube.YouTubeApiStub;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

	@Test
	public void startOpensThreeTabsWithPlaylistsFirst() throws Exception {
		ActionBar bar = StartApp.start(0).getActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("Playlists", bar.getTabAt(0).getText());
		assertEquals("Videos", bar.getTabAt(1).getText());
		assertEquals("Add Channel", bar.getTabAt(2).getText());
		assertEquals(0, bar.getSelectedNavigationIndex());
	}

	@Test
	public void tabsListTheChannelsPlaylistsAndUploads() throws Exception {
		TabActivity activity = StartApp.start(0);
		assertEquals(Arrays.asList("Baking bread", "Kitchen basics"),
				StartApp.rows((ListView) activity.findViewById(R.id.list_view)));
		StartApp.selectTab(activity, 1);
		assertEquals(Arrays.asList("Pasta from scratch", "Knife skills", "Sourdough starter"),
				StartApp.rows((ListView) activity.findViewById(R.id.list_view_video)));
	}

	@Test
	public void noNetworkShowsMessage() throws Exception {
		Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		StartApp.start(0);
		assertEquals("Check Your Network Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownChannelShowsWrongId() throws Exception {
		YouTubeApiStub.start();
		ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).create();
		TabActivity.USER_ID = "UCunknown";
		controller.start().resume().visible();
		StartApp.waitForLoading();
		assertEquals("Channel id is worng", ShadowToast.getTextOfLatestToast());
	}
}
