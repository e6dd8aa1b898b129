/*
 * Reports whether the device has an active network that is connected; no active network counts as
 * offline.
 */
package org.cydelix.javafiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

	// true when a network is connected
	public static boolean checkNetworkConnection(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
