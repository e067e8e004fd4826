/*
 * Handles a tap on one answer row: reads the row's "flag", updates the shared score counters,
 * stores the result and shows a reaction, then closes the dialog.
 */
package cn.renvanex.listenmusic.adapter;

import android.view.View;

import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.HonourRecord;
import cn.renvanex.listenmusic.provider.HonourStore;
import cn.renvanex.listenmusic.util.LevelUnlocker;

import java.util.Map;

class PickClickListener implements View.OnClickListener {
	private int position;
	final PickAdapter adapter;

	public PickClickListener(PickAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (((String) ((Map) adapter.items.get(position)).get("flag"))
				.equals("error")) {
			// A wrong pick resets the running count and the streak to zero.
			HonourRecord.conCount = 0;
			GameProgress.rightStreak = 0;
			adapter.remind.showCry();
		} else if (((String) ((Map) adapter.items.get(position)).get("flag"))
				.equals("right")) {
			// Counters rise before storing, so updateConCount saves the new running count: a count
			// of 2 becomes 3 and 3 is stored.
			HonourRecord.conCount++;
			GameProgress.rightCount++;
			GameProgress.rightStreak++;
			HonourStore.recordHonour(adapter.context,
					"right_count");
			HonourStore.updateConCount(adapter.context,
					HonourRecord.conCount);
			// The return of unlockLevel picks the pass reaction or the smile.
			if (LevelUnlocker.unlockLevel(GameProgress.currentGate,
					adapter.context))
				adapter.remind.showPassTest();
			else
				adapter.remind.showSmile();
		}

		// Runs for every flag, including one that is neither "error" nor "right".
		adapter.dialog.dismiss();

	}
}
