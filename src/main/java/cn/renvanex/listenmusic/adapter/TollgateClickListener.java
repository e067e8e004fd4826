/*
 * Responds to a tap on a gate: an unlocked gate becomes the current one and the shared progress is
 * reset, while a locked gate only changes the title to a locked message.
 */
package cn.renvanex.listenmusic.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.HonourRecord;
import cn.renvanex.listenmusic.data.RecordStore;

import java.util.ArrayList;

class TollgateClickListener implements View.OnClickListener {
	private int position;
	final TollgateAdapter adapter;

	public TollgateClickListener(TollgateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The lock icon's visibility, set in TollgateAdapter.getView, is the only test of whether
		// the gate is open.
		if (((ImageView) v.findViewById(R.id.lock)).getVisibility() == View.GONE) {
			// Choosing a gate resets the running count, streak, right answers and stored items
			// before the title is refreshed.
			GameProgress.currentGate = position;
			HonourRecord.conCount = 0;
			GameProgress.rightStreak = 0;
			GameProgress.rightCount = 0;
			RecordStore.count = 0;
			RecordStore.setItems(new ArrayList());
			adapter.refreshTitle();
		} else
			adapter.title.setText(R.string.toll_locked);

	}
}
