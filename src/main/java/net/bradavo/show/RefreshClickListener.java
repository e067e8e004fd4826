/*
 * Load-more click: shows the footer's loading indicator, then posts an empty message 1 to the
 * activity's page handler, which reveals the next page.
 */
package net.bradavo.show;

import android.view.View;

import net.bradavo.show.util.Logger;

class RefreshClickListener implements View.OnClickListener {
	final MainLoadCavasActivity activity;

	RefreshClickListener(MainLoadCavasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.mainView.footerView.showLoading();
		activity.pageHandler.sendEmptyMessage(1);
		Logger.log("offer", "refresh");
	}
}
