/*
 * Robolectric tests of TabActivity: the tab names and the rows each list tab loads, the no-network
 * toast, and the toast for an unknown channel id when the activity is recreated while a request is
 * in flight.
 */
package org.cydelix.youtubeplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.cydelix.StartApp;
import org.cydelix.tubemanager.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

	@Test
	public void threeTabsListTheChannelsPlaylistsAndUploads() throws Exception {
		TabActivity activity = StartApp.start(2);
		ActionBar bar = activity.getActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("Playlists", bar.getTabAt(0).getText());
		assertEquals("Videos", bar.getTabAt(1).getText());
		assertEquals("Add Channel", bar.getTabAt(2).getText());
		assertEquals(Arrays.asList("Baking bread", "Kitchen basics"), rowsOfTab(activity, 0, R.id.list_view));
		assertEquals(Arrays.asList("Pasta from scratch", "Knife skills", "Sourdough starter"),
				rowsOfTab(activity, 1, R.id.list_view_video));
	}

	// the list changes only on the UI thread, after the task has ended
	private static List<String> rowsOfTab(TabActivity activity, int tab, int list) throws Exception {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Counts finished background tasks so the loop below can tell when the tab's request task
		// has ended.
		long ended = tasks.getCompletedTaskCount();
		// Holding the local server delays the tab's request, so it is still pending when the tab
		// is selected and the looper idles.
		Socket held = StartApp.holdStub();
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(tab));
		shadowOf(Looper.getMainLooper()).idle();
		held.close();
		// Waits for the background part to end; its result is posted to the main looper, which is
		// not idled yet, so the adapter must still be empty.
		while (tasks.getCompletedTaskCount() == ended)
			Thread.sleep(10);
		ListView view = (ListView) activity.findViewById(list);
		assertEquals(0, view.getAdapter().getCount());
		StartApp.waitForLoading();
		return StartApp.rows(view);
	}

	@Test
	public void noNetworkShowsMessage() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		StartApp.start(0);
		assertEquals("Check Your Network Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownChannelShowsWrongId() throws Exception {
		Socket held = StartApp.holdStub();
		ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).create();
		// Set after create, because onCreate assigns USER_ID from resources and would overwrite
		// it.
		TabActivity.USER_ID = "UCunknown";
		// turned while the answer is on its way
		controller.start().resume().visible().recreate();
		// Released only after recreate, so the answer for the unknown id arrives while the new
		// activity is showing.
		held.close();
		StartApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Channel id is worng", ShadowToast.getTextOfLatestToast());
	}
}
