package cn.renvanex.listenmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.renvanex.listenmusic.data.ErrorMusicHolder;
import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.HonourRecord;
import cn.renvanex.listenmusic.data.RecordStore;
import cn.renvanex.listenmusic.provider.HonourStore;
import cn.renvanex.listenmusic.provider.TollgateStore;

/** Steps that the tests share: waiting on the app's threads, and reading screens. */
public class Steps {

	/** Runs the main looper, its clock in step with real time, until the condition holds. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int waited = 0; !condition.getAsBoolean(); waited += 20) {
			if (waited > 30000) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	public static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor("an activity started from " + activity, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The game's state as a new process of a new install has it: no honours, gate 1 open. */
	public static void newGame(Context context) {
		context.getContentResolver().delete(HonourStore.honourUri, null, null);
		context.getContentResolver().delete(TollgateStore.tollgateUri, "tollgate != 0", null);
		GameProgress.currentGate = -1;
		GameProgress.rightCount = 0;
		GameProgress.rightStreak = 0;
		HonourRecord.conCount = 0;
		RecordStore.count = 0;
		RecordStore.setItems(new ArrayList());
		ErrorMusicHolder.errors.clear();
	}

	/** The honours as HonourStore gives them: each status by its honour. */
	public static Map<String, Integer> honours(Context context) {
		Map<String, Integer> honours = new HashMap<String, Integer>();
		for (Object record : HonourStore.getHonours(context)) {
			honours.put(((HonourRecord) record).getHonour(), ((HonourRecord) record).getStatus());
		}
		return honours;
	}

	/** The visible texts under view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
