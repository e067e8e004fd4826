/*
 * Retry action for the load error message: when enabled it brings back the loading view, hides the
 * list and the message, and calls the activity loader's load again; when disabled a click does
 * nothing.
 */
package net.bradavo.show;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final LoadResultHandler handler;
	
	/**
	 * Chosen per error code by LoadResultHandler.
	 */
	private final boolean retryOnClick;

	RetryClickListener(LoadResultHandler handler, boolean enable) {
		this.handler = handler;
		retryOnClick = enable;
	}

	@Override
	public void onClick(View view) {
		if (retryOnClick) {
			handler.activity.mainView.loadingLayout.setVisibility(View.VISIBLE);
			handler.activity.mainView.listLayout.setVisibility(View.GONE);
			handler.activity.mainView.messageText.setVisibility(View.GONE);
			handler.activity.loader.load();
		}
	}
}
