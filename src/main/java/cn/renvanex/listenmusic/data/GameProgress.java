/*
 * Static game counters; a currentGate of -1 makes LoadTollGateTask skip loading.
 */
package cn.renvanex.listenmusic.data;

public class GameProgress {

    public static int currentGate = -1;
    public static int rightStreak = 0;
    public static int rightCount = 0;

}
