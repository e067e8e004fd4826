/*
 * Forwards every broadcast it receives to the activity's handleBroadcast, whatever the intent's
 * action; which broadcasts arrive depends on where it is registered.
 */
package net.bradavo.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {
	final MainLoadCavasActivity activity;

	NetworkChangeReceiver(MainLoadCavasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handleBroadcast();

	}
}
