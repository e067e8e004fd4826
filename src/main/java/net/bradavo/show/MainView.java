/*
 * Lays out the wall's page in code and gives the controller the views it switches between. The
 * back button and the footer tap are wired to listeners that hold the controller. The ListView is
 * created here and stored on the controller, so the controller must build this view before it sets
 * the list's adapter.
 */
package net.bradavo.show;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wall's page: a title bar with a back button, then the loading spinner, the list or a
 * message, one at a time.
 */
class MainView extends LinearLayout {
	LinearLayout loadingLayout;
	LinearLayout listLayout;
	TextView messageText;
	FooterView footerView;

	MainView(MainLoadCavasActivity activity) {
		super(activity.hostActivity);
		Context context = activity.hostActivity;
		setOrientation(VERTICAL);

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(context);
		back.setText("返回");
		back.setOnClickListener(new ExitClickListener(activity));
		titleBar.addView(back);
		TextView title = new TextView(context);
		title.setText("精品推荐");
		titleBar.addView(title);
		addView(titleBar);

		// The spinner starts visible and fills the page, while the list and the message start
		// hidden.
		loadingLayout = new LinearLayout(context);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.addView(new ProgressBar(context));
		addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		listLayout = new LinearLayout(context);
		listLayout.setVisibility(GONE);
		activity.appListView = new ListView(context);
		footerView = new FooterView(context);
		footerView.setOnClickListener(new RefreshClickListener(activity));
		// The footer is added before any adapter is set, which ListView on older platform versions
		// requires.
		activity.appListView.addFooterView(footerView);
		listLayout.addView(activity.appListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(listLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		messageText = new TextView(context);
		messageText.setGravity(Gravity.CENTER);
		messageText.setVisibility(GONE);
		addView(messageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	void setFooterVisible(boolean visible) {
		footerView.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * Only reveals the list; hiding the spinner or the message is left to the caller.
	 */
	void showList() {
		listLayout.setVisibility(VISIBLE);
	}
}
