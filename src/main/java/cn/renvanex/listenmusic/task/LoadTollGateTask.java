/*
 * Prepares a toll gate before play. When a gate is set, onPreExecute resets RecordStore, starts
 * PreloadTask, writes the gate's rules into infoView and starts a ProgressTicker that cycles the
 * loading texts. loadData then waits until RecordStore holds an item and parses random pages until
 * there are enough error songs, and showResult opens MusicPlayActivity. When currentGate is -1,
 * the task only pauses and then opens TollGateActivity. The running flag is the shared signal that
 * stops the ticker.
 */
package cn.renvanex.listenmusic.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.activity.MusicPlayActivity;
import cn.renvanex.listenmusic.activity.TollGateActivity;
import cn.renvanex.listenmusic.anim.ActivityLauncher;
import cn.renvanex.listenmusic.data.ErrorMusicHolder;
import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.RecordStore;
import cn.renvanex.listenmusic.data.StageInfo;
import cn.renvanex.listenmusic.parser.MusicPageParser;
import cn.renvanex.listenmusic.util.LevelFactory;
import cn.renvanex.listenmusic.util.RandomPageUrl;

public class LoadTollGateTask extends AsyncTask {

    private final int successCode = 1;
    private final int tollGateCode = 3;
    private Context context;
    private TextView titleView;
    private TextView infoView;
    String[] loadingTexts;

    /**
     * This is volatile so the ticker thread sees the false that showResult writes on the UI
     * thread, and leaves its loop.
     */
    volatile boolean running = true;
    private Thread progressThread;

    public LoadTollGateTask(Context context, TextView titleView, TextView infoView){
        this.context = context;
        this.titleView = titleView;
        this.infoView = infoView;
        loadingTexts = context.getResources().getStringArray(R.array.load);
    }

    protected Integer loadData(String... params) {
        if(GameProgress.currentGate != -1){
            StageInfo currentGateInfo = LevelFactory.createLevel(GameProgress.currentGate);
            // targetSize is the gate's song count. For example, with a count of 10 and 4 errors
            // already held, pages are parsed until at least 10 exist; each page adds its whole
            // list, so the total can go past 10.
            int targetSize = currentGateInfo.getSongCount();
            //等RecordStore填充满
            while(RecordStore.getItems().size()==0){}
            //loop：结束条件-》错误歌曲数量不少于当前关卡所需数量
            while(ErrorMusicHolder.errors.size()< targetSize){
                List errorStore = MusicPageParser.parseErrorLinks(RandomPageUrl.randomPageUrl());
                ErrorMusicHolder.errors.addAll(errorStore);
            }
            return successCode;
        }else {
            try {
                // With no gate to load, this sleeps the same 1.3 seconds as DelayedTollGateTask
                // and then returns tollGateCode.
                Thread.sleep(1300);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            return tollGateCode;
        }
    }

    protected void showResult(Integer result) {
        // The flag is cleared first, so the ticker stops posting texts whatever the result is.
        running = false;
        if(result == successCode){
            Intent intent = new Intent(context, MusicPlayActivity.class);
            ActivityLauncher.launchRightSlide((Activity)context, intent);
            ((Activity)context).finish();
        }else if(result == tollGateCode){
            Intent intent = new Intent(context, TollGateActivity.class);
            ActivityLauncher.launchRightSlide((Activity)context, intent);
            ((Activity)context).finish();
        }else {
            titleView.setText(R.string.error_data);
        }
        super.onPostExecute(result);
    }

    protected void updateProgressText(Integer... values) {
        // values[0] is the index ProgressTicker sends, and it is always below loadingTexts.length
        // because the ticker wraps it back to 0.
        titleView.setText(loadingTexts[values[0]]);
        super.onProgressUpdate(values);
    }

    // lets the ticker thread publish progress, since publishProgress is protected
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Integer)result);
    }

    @Override
    protected void onPreExecute() {

        //游戏开始直接读取进度
        if(GameProgress.currentGate != -1){
            // The list is reset before PreloadTask starts, so the wait in loadData only ends once
            // a new record arrives.
            RecordStore.count = 0;
            RecordStore.setItems(new ArrayList());
            //预加载一条记录
            new PreloadTask().execute(new String[0]);
            //更改活动提示语
            titleView.setText(R.string.loading);
            //设置进度显示
            StageInfo currentGateInfo = LevelFactory.createLevel(GameProgress.currentGate);
            // For currentGate 2 this builds the di string, then 3, then guan, the song count, shou
            // and the required count; the gate number is shown counting from 1.
            String levelInfo = context.getString(R.string.di) + (GameProgress.currentGate+1)
                    + context.getString(R.string.guan) + currentGateInfo.getSongCount()
                    + context.getString(R.string.shou) + currentGateInfo.getRequiredCount();
            // The streak count is only written out when a streak of more than one is required.
            if(currentGateInfo.getStreakRequired()>1){
                // For a streak of 3 this adds bin, 3, ashou and then can_pass; a streak of 1 or
                // less leaves out the number and adds only ashou and can_pass.
                levelInfo += context.getString(R.string.bin) + currentGateInfo.getStreakRequired() + context.getString(R.string.ashou);
                levelInfo += context.getString(R.string.can_pass);
            }else {
                levelInfo += context.getString(R.string.ashou) + context.getString(R.string.can_pass);
            }
            infoView.setText(levelInfo);

            // The ticker is only started when a gate is set; on the -1 path no ticker runs.
            progressThread = new ProgressTicker(this);
            progressThread.start();
        }

        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgressText((Integer[])values);
    }

}
