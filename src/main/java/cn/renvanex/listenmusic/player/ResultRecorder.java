package cn.renvanex.listenmusic.player;

import android.content.Context;

import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.HonourRecord;
import cn.renvanex.listenmusic.provider.HonourStore;
import cn.renvanex.listenmusic.util.LevelUnlocker;
import cn.renvanex.listenmusic.util.ListPickerDialog;

import java.util.List;
import java.util.Map;

/**
 * Answer dialog shown after a clip ends. The "flag" of the picked map decides the outcome.
 */
class ResultRecorder extends ListPickerDialog {
	final CompletionListener completionListener;
	ResultRecorder(CompletionListener completionListener,Context context, List items, String[] keys) {
		super(context, items, keys);
		this.completionListener=completionListener;
	}
	@Override
	protected void onSelected(Map map) {

		HonourStore.recordHonour(completionListener.player.context, "count");
		// Every item must carry a "flag", because a null flag throws here. A wrong pick resets the
		// running count and the streak to 0.
		if (((String) map.get("flag")).equals("error")) {//选择错误铃声
			HonourRecord.conCount = 0;
			GameProgress.rightStreak=0;
			completionListener.player.remindView.showCry();

		} else if (((String) map.get("flag")).equals("right")) {//选择正确铃声
			// A right pick raises the running count, the right answers and the streak. The pass view
			// is shown only when unlockLevel returns true.
			HonourRecord.conCount++;
			GameProgress.rightCount++;
			GameProgress.rightStreak++;
			HonourStore.recordHonour(completionListener.player.context, "right_count");
			HonourStore.updateConCount(completionListener.player.context, HonourRecord.conCount);
			if(LevelUnlocker.unlockLevel(GameProgress.currentGate,completionListener.player.context)){
				completionListener.player.remindView.showPassTest();
			}else{
				completionListener.player.remindView.showSmile();
			}				
		}

	}

}
