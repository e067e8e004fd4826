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
		// streak and pendingGate to 0.
		if (((String) map.get("flag")).equals("error")) {//选择错误铃声
			HonourRecord.currentIndex = 0;
			GameProgress.pendingGate=0;
			completionListener.player.remindView.showCry();

		} else if (((String) map.get("flag")).equals("right")) {//选择正确铃声
			// A right pick extends the streak and advances both gate counters. The pass view is
			// shown only when unlockLevel returns true.
			HonourRecord.currentIndex++;
			GameProgress.maxGate++;
			GameProgress.pendingGate++;
			HonourStore.recordHonour(completionListener.player.context, "right_count");
			HonourStore.updateConCount(completionListener.player.context, HonourRecord.currentIndex);
			if(LevelUnlocker.unlockLevel(GameProgress.currentGate,completionListener.player.context)){
				completionListener.player.remindView.showPassTest();
			}else{
				completionListener.player.remindView.showSmile();
			}				
		}

	}

}
