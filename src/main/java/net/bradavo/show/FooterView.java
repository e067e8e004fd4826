/*
 * A centered row with a hidden spinner and a load-more label. showLoading and hideLoading swap
 * which of the two is visible, so only one of them shows at a time.
 */
package net.bradavo.show;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" row at the foot of the list.
 */
class FooterView extends LinearLayout {
	private ProgressBar spinner;
	private TextView text;

	FooterView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		spinner = new ProgressBar(context);
		spinner.setVisibility(GONE);
		addView(spinner);
		text = new TextView(context);
		text.setText("加载更多");
		addView(text);
	}

	void showLoading() {
		spinner.setVisibility(VISIBLE);
		text.setVisibility(GONE);
	}

	void hideLoading() {
		spinner.setVisibility(GONE);
		text.setVisibility(VISIBLE);
	}
}
