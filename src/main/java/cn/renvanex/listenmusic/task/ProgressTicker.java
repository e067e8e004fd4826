/*
 * Posts a loading-text index to its LoadTollGateTask every 500 ms until the task clears running.
 */
package cn.renvanex.listenmusic.task;

class ProgressTicker extends Thread{

    final LoadTollGateTask owner;

    ProgressTicker(LoadTollGateTask owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        int i = 0;
        while(owner.running){
            // Wrapping before each post keeps the index inside loadingTexts; with 3 texts it posts
            // 0, 1, 2, 0, and so on.
            if(i==owner.loadingTexts.length){i=0;}
            owner.postProgress(new Integer[]{i});
            i++;
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.run();
    }
}
