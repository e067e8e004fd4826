/*
 * Closes the host activity when the exit view is clicked.
 */
package net.bradavo.show;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final MainLoadCavasActivity activity;

	ExitClickListener(MainLoadCavasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hostActivity.finish();
	}
}
