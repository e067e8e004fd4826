/*
 * The start: Robolectric stands in for the Android device. With the stand-ins of stubs/ running,
 * it starts the launcher activity, follows the screens it opens, and prints what each shows.
 * Run by `mvn -B test -Dtest=GameStart`.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.renvanex.listenmusic.activity.TollGateActivity;
import cn.renvanex.listenmusic.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		StandIns.start();
		Activity launcher = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(launcher);
		Intent next = null;
		for (int waited = 0; next == null && waited < 10000; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			next = shadowOf(launcher).getNextStartedActivity();
		}
		Activity gates = Robolectric.buildActivity(TollGateActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show(gates);
	}

	static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		show(activity.getWindow().getDecorView(), "");
	}

	/** Each visible text, and each visible image by its id, indented by depth. */
	static void show(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view.getId() > 0 && !(view instanceof ViewGroup)) {
			System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
