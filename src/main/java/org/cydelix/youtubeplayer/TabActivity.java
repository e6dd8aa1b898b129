/*
 * Reads the channel id into the static USER_ID, then adds three action-bar tabs, each holding one
 * fragment instance as its tag. Selecting a tab swaps that fragment into the content area, so the
 * fragments can read USER_ID once onCreate has set it.
 */
package org.cydelix.youtubeplayer;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.cydelix.fragment.AddChannelFragment;
import org.cydelix.fragment.ChannelVideoFragment;
import org.cydelix.fragment.PlayListFragment;
import org.cydelix.tubemanager.R;

/**
 * The launcher: three tabs, Playlists, Videos and Add Channel, for the channel in USER_ID.
 */
public class TabActivity extends FragmentActivity implements ActionBar.TabListener {
	// the channel shown, from the setting user_id
	public static String USER_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the tabs are added, because adding the first tab selects it and shows a
		// fragment that may read USER_ID.
		USER_ID = getString(R.string.user_id);
		ActionBar bar = getActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.addTab(bar.newTab().setText("Playlists").setTag(new PlayListFragment()).setTabListener(this));
		bar.addTab(bar.newTab().setText("Videos").setTag(new ChannelVideoFragment()).setTabListener(this));
		bar.addTab(bar.newTab().setText("Add Channel").setTag(new AddChannelFragment()).setTabListener(this));
	}

	// shows the selected tab's fragment
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ignored) {
		// Uses the support fragment manager because the tags hold support fragments, and ignores
		// the platform transaction passed in.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, (Fragment) tab.getTag()).commit();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ignored) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ignored) {
	}
}
