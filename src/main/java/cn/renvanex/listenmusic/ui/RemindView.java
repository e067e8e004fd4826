/*
 * An ImageView that keeps its laid-out visibility until a show method sets the smile, cry or pass
 * face and makes it visible; nothing in this class hides it again.
 */
package cn.renvanex.listenmusic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.renvanex.listenmusic.R;

/**
 * The face that tells the player how the last answer went.
 */
public class RemindView extends ImageView {

	public RemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showSmile() {
		show(R.drawable.smile);
	}

	public void showCry() {
		show(R.drawable.cry);
	}

	public void showPassTest() {
		show(R.drawable.pass);
	}

	private void show(int resId) {
		setImageResource(resId);
		setVisibility(VISIBLE);
	}
}
