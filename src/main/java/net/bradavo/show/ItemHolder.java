/*
 * Builds one list row in code, padded 8dp on each side. It stacks the name, a 6dp progress bar on
 * a light grey track, a progress label, and a layout holding a white-text action button. The
 * fields are package-visible so the adapter and the download progress code can set them directly.
 */
package net.bradavo.show;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradavo.show.util.DisplayUtils;

/**
 * A row of the list: the app's name, its action button, and the progress of its download.
 */
class ItemHolder extends LinearLayout {
	TextView nameText;
	ProgressView progressView;
	TextView progressText;
	LinearLayout actionLayout;
	Button actionButton;

	ItemHolder(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int padding = DisplayUtils.dip2px(context, 8);
		setPadding(padding, padding, padding, padding);
		nameText = new TextView(context);
		addView(nameText);
		progressView = new ProgressView(context);
		progressView.setBackgroundColor(Color.LTGRAY);
		addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 6)));
		progressText = new TextView(context);
		addView(progressText);
		actionLayout = new LinearLayout(context);
		actionButton = new Button(context);
		actionButton.setTextColor(Color.WHITE);
		actionLayout.addView(actionButton);
		addView(actionLayout);
	}
}
