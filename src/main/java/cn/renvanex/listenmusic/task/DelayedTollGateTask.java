/*
 * Sleeps 1.3 seconds on a background thread, then on the UI thread opens TollGateActivity with a
 * right slide and finishes the calling activity. doInBackground and onPostExecute only cast their
 * untyped arguments and pass them to the typed helpers.
 */
package cn.renvanex.listenmusic.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.renvanex.listenmusic.activity.TollGateActivity;
import cn.renvanex.listenmusic.anim.ActivityLauncher;

public class DelayedTollGateTask extends AsyncTask {

    private final int successCode = 1;
    private Context context;

    public DelayedTollGateTask(Context context){
        this.context = context;
    }

    protected Integer waitBeforeOpen(String... params) {
        try {
            Thread.sleep(1300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        return successCode;
    }

    protected void openTollGate(Integer result) {
        if(result == successCode){
            Intent intent = new Intent(context, TollGateActivity.class);
            // The context is cast to Activity here and on the next line, so the task must be built
            // with an Activity.
            ActivityLauncher.launchRightSlide((Activity)context, intent);
            ((Activity)context).finish();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return waitBeforeOpen((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        openTollGate((Integer)result);
    }

}
