package cn.renvanex.listenmusic.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.activity.MusicPlayActivity;
import cn.renvanex.listenmusic.anim.ActivityLauncher;
import cn.renvanex.listenmusic.data.ErrorMusicHolder;
import cn.renvanex.listenmusic.data.RecordStore;
import cn.renvanex.listenmusic.util.XmlDownloader;

public class LoadMusicTask extends AsyncTask{

    private final int successCode = 1;
    private final int failCode = 2;
    private final int retryLimit = 5;

    private Context context;
    private TextView statusView;
    private ProgressDialog progressDialog;

    public LoadMusicTask(Context context, TextView statusView){
        this.context = context;
        this.statusView = statusView;
    }

    /**
     * Runs off the UI thread. Returns successCode once the record list is non-empty and the error
     * list holds more than 30 entries. Returns failCode when the retry check finds a list still
     * empty, or the error list still at 30 entries or fewer.
     */
    protected Integer loadMusic(String... params) {

        // one retry counter is shared by all three download phases: once it reaches the limit,
        // a phase that fails has no retries left
        int retryTimes = 0;
        while (RecordStore.getItems().size() == 0) {
            XmlDownloader.downloadXml(params[0], "right");
            retryTimes++;
            if (retryTimes == retryLimit) {
                if (RecordStore.getItems().size() == 0) {
                    return failCode;
                }
            }
        }

        while (ErrorMusicHolder.errors.size() == 0) {
            XmlDownloader.downloadXml(params[1], "error");
            retryTimes++;
            if (retryTimes >= retryLimit) {
                if (ErrorMusicHolder.errors.size() == 0) {
                    return failCode;
                }
            }
        }

        // This keeps fetching from the third URL until at least 31 error entries exist, or the
        // retries run out.
        while(ErrorMusicHolder.errors.size()<=30) {
            XmlDownloader.downloadXml(params[2], "error");
            retryTimes++;
            if (retryTimes >= retryLimit) {
                if (ErrorMusicHolder.errors.size() <= 30) {
                    return failCode;
                }
            }
        }


        return successCode;
    }

    protected void showResult(Integer result) {
        // The dialog is created in onPreExecute, so this assumes the task was started with
        // execute.
        progressDialog.dismiss();
        if(result == successCode){
            Intent intent = new Intent(context, MusicPlayActivity.class);
            // Finishing after the launch keeps the loading screen out of the back stack.
            ActivityLauncher.launchRightSlide((Activity)context, intent);
            ((Activity)context).finish();
        }else {
            statusView.setText(R.string.error_data);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Callers must execute with a String[] of at least three URLs: records first, then the two
        // error sources.
        return loadMusic((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Integer)result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("loading\u00b7\u00b7\u00b7");
        progressDialog.show();
        super.onPreExecute();
    }
}
