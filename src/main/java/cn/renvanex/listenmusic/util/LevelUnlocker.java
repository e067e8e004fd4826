package cn.renvanex.listenmusic.util;

import android.content.Context;

import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.StageInfo;
import cn.renvanex.listenmusic.data.TollGateRecord;
import cn.renvanex.listenmusic.provider.TollgateStore;

public class LevelUnlocker {
	/**
	 * Saves the gate after GameProgress.currentGate with status 0 only when the required count
	 * equals rightCount and the streak requirement is at most rightStreak.
	 */
	public static boolean unlockLevel(int toll_gate,Context context){
		boolean success;
		StageInfo stageInfo=LevelFactory.createLevel(toll_gate);
		if(stageInfo.getRequiredCount()==GameProgress.rightCount&&stageInfo.getStreakRequired()<=GameProgress.rightStreak){
			success=true;
			TollgateStore store=new TollgateStore(context);
			TollGateRecord record=new TollGateRecord();
			record.setTollGate(GameProgress.currentGate+1);
			record.setStatus(0);
			store.saveTollgate(record);
		}else{
			success=false;
		}
		
		return success;
	}
}
