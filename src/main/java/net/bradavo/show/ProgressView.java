/*
 * Draws a filled rectangle from the left across the share current/total of its width, capped at
 * full; for example, 30 of 120 fills a quarter. It draws nothing while total is 0 or less. Each
 * setter triggers a redraw.
 */
package net.bradavo.show;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A bar filled to the share of a download that is done.
 */
class ProgressView extends View {
	int current;
	int total;
	private Paint paint = new Paint();

	ProgressView(Context context) {
		super(context);
		paint.setColor(Color.rgb(41, 128, 185));
	}

	void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	void setTotal(int total) {
		this.total = total;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (total > 0) {
			canvas.drawRect(0, 0, getWidth() * Math.min(1f, (float) current / total), getHeight(), paint);
		}
	}
}
