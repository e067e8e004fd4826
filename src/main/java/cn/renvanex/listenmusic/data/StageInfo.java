package cn.renvanex.listenmusic.data;

/**
 * songCount is shown to the player and sets how many error songs LoadTollGateTask waits for.
 * streakRequired only appears in the info text when above 1.
 */
public class StageInfo {

    private int songCount;
    private int requiredCount;
    private int streakRequired;

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public int getRequiredCount() {
        return requiredCount;
    }

    public void setRequiredCount(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    public int getStreakRequired() {
        return streakRequired;
    }

    public void setStreakRequired(int streakRequired) {
        this.streakRequired = streakRequired;
    }
}
