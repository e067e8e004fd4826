/*
 * Starts an activity, then replaces its pending transition with left_in/left_out or
 * right_in/right_out, but only on SDK level ECLAIR or above.
 */
package cn.renvanex.listenmusic.anim;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import cn.renvanex.listenmusic.R;

public class ActivityTransitions {

    public static void startWithLeftAnimation(Activity activity, Intent intent){
        activity.startActivity(intent);
        String sdk = Build.VERSION.SDK;
        if(Integer.valueOf(sdk)>=Build.VERSION_CODES.ECLAIR){
            // This has to come right after startActivity, because it applies to the transition
            // that call has just queued.
            activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }

    public static void startWithRightAnimation(Activity activity, Intent intent){
        activity.startActivity(intent);
        String sdk = Build.VERSION.SDK;
        if(Integer.valueOf(sdk)>=Build.VERSION_CODES.ECLAIR){
            activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }

}
