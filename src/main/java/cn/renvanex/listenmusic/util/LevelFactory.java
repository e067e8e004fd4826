/*
 * Maps a gate number to a StageInfo holding the streak requirement, required count and song count
 * for that gate, taken from a fixed switch table.
 */
package cn.renvanex.listenmusic.util;

import cn.renvanex.listenmusic.data.StageInfo;

public class LevelFactory {
	/**
	 * Gates 0 to 19 set streak, required count and song count. Any other gate gets a StageInfo with
	 * none of them set.
	 */
	public static StageInfo createLevel(int toll_gate){
		StageInfo iInfo=new StageInfo();
		// Required count climbs by one per gate in most steps; it falls at gate 4, jumps by two at
		// gate 7 and holds at gates 15, 17 and 18.
		switch(toll_gate){
		case 0:
			iInfo.setStreakRequired(1);
			iInfo.setRequiredCount(3);
			iInfo.setSongCount(10);
			break;
		case 1:
			iInfo.setStreakRequired(1);
			iInfo.setRequiredCount(4);
			iInfo.setSongCount(10);
			break;
		case 2:
			iInfo.setStreakRequired(1);
			iInfo.setRequiredCount(5);
			iInfo.setSongCount(10);
			break;
		case 3:
			iInfo.setStreakRequired(1);
			iInfo.setRequiredCount(6);
			iInfo.setSongCount(10);
			break;
		// At gate 4 the required count drops back to 4 while the streak requirement rises to 2.
		case 4:
			iInfo.setStreakRequired(2);
			iInfo.setRequiredCount(4);
			iInfo.setSongCount(10);
			break;
		case 5:
			iInfo.setStreakRequired(2);
			iInfo.setRequiredCount(5);
			iInfo.setSongCount(10);
			break;
		// Streak requirement reaches 3 here and holds through gate 11.
		case 6:
			iInfo.setStreakRequired(3);
			iInfo.setRequiredCount(6);
			iInfo.setSongCount(10);
			break;
		// Gate 7 doubles the song count to 20, which stays through gate 19, and raises the
		// required count by two, from 6 to 8.
		case 7:
			iInfo.setStreakRequired(3);
			iInfo.setRequiredCount(8);
			iInfo.setSongCount(20);
			break;
		case 8:
			iInfo.setStreakRequired(3);
			iInfo.setRequiredCount(9);
			iInfo.setSongCount(20);
			break;
		case 9:
			iInfo.setStreakRequired(3);
			iInfo.setRequiredCount(10);
			iInfo.setSongCount(20);
			break;
		case 10:
			iInfo.setStreakRequired(3);
			iInfo.setRequiredCount(11);
			iInfo.setSongCount(20);
			break;
		case 11:
			iInfo.setStreakRequired(3);
			iInfo.setRequiredCount(12);
			iInfo.setSongCount(20);
			break;
		// Streak requirement steps up to 4 here and stays there through gate 14.
		case 12:
			iInfo.setStreakRequired(4);
			iInfo.setRequiredCount(13);
			iInfo.setSongCount(20);
			break;
		case 13:
			iInfo.setStreakRequired(4);
			iInfo.setRequiredCount(14);
			iInfo.setSongCount(20);
			break;
		case 14:
			iInfo.setStreakRequired(4);
			iInfo.setRequiredCount(15);
			iInfo.setSongCount(20);
			break;
		// From gate 15 the required count mostly holds, while the streak requirement climbs to 8 by
		// gate 19.
		case 15:
			iInfo.setStreakRequired(5);
			iInfo.setRequiredCount(15);
			iInfo.setSongCount(20);
			break;
		case 16:
			iInfo.setStreakRequired(5);
			iInfo.setRequiredCount(16);
			iInfo.setSongCount(20);
			break;
		case 17:
			iInfo.setStreakRequired(6);
			iInfo.setRequiredCount(16);
			iInfo.setSongCount(20);
			break;
		case 18:
			iInfo.setStreakRequired(7);
			iInfo.setRequiredCount(16);
			iInfo.setSongCount(20);
			break;
		// Gate 19 is the last entry, with a required count of 17 out of 20 songs and a streak of
		// 8.
		case 19:
			iInfo.setStreakRequired(8);
			iInfo.setRequiredCount(17);
			iInfo.setSongCount(20);
			break;
		default:
			break;
		}
		return iInfo;
	}
}
