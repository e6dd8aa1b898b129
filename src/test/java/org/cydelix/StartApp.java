package org.cydelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cydelix.javafiles.Video;
import org.cydelix.tubemanager.R;
import org.cydelix.youtubeplayer.TabActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import youtube.YouTubeApiStub;

/** The start, which prints what each tab shows; the tests start the app through it too. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TabActivity activity = start(0);
		System.out.println("Channel " + TabActivity.USER_ID);
		System.out.println("[Playlists] " + rows((ListView) activity.findViewById(R.id.list_view)));
		selectTab(activity, 1);
		System.out.println("[Videos] " + rows((ListView) activity.findViewById(R.id.list_view_video)));
		selectTab(activity, 2);
		System.out.println("[Add Channel] " + ((TextView) activity.findViewById(R.id.edtTitle)).getHint()
				+ ", " + ((TextView) activity.findViewById(R.id.edtChannelID)).getHint() + ", picture, "
				+ ((TextView) activity.findViewById(R.id.btnAdd)).getText());
	}

	/** Starts the launcher on a tab, as a user taps it, and waits for its list to load. */
	public static TabActivity start(int tab) throws Exception {
		YouTubeApiStub.start();
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		waitForLoading();
		selectTab(activity, tab);
		return activity;
	}

	/** Holds the stand-in, which answers one request at a time, until the socket is closed. */
	public static Socket holdStub() throws Exception {
		YouTubeApiStub.start();
		Socket held = new Socket("127.0.0.1", 8089);
		held.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
		Thread.sleep(200);
		return held;
	}

	public static void selectTab(TabActivity activity, int tab) {
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(tab));
		waitForLoading();
	}

	public static void waitForLoading() {
		waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Idles the main looper until done, as AsyncTasks run on real background threads. */
	public static void waitUntil(BooleanSupplier done) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			titles.add(((Video) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}
}
