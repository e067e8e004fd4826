/*
 * Starts an activity with a slide animation through ActivityTransitions when the SDK level is
 * ECLAIR or higher, and with a plain startActivity below that.
 */
package cn.renvanex.listenmusic.anim;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class ActivityLauncher {

    public static void launchLeftSlide(Activity activity, Intent intent){
        // The SDK level is a string here, so it is parsed to an int before the comparison.
        String sdk = Build.VERSION.SDK;
        if(Integer.valueOf(sdk)>=Build.VERSION_CODES.ECLAIR){
            ActivityTransitions.startWithLeftAnimation(activity, intent);
        }else {
            activity.startActivity(intent);
        }
    }

    public static void launchRightSlide(Activity activity, Intent intent){
        String sdk = Build.VERSION.SDK;
        if(Integer.valueOf(sdk)>=Build.VERSION_CODES.ECLAIR){
            ActivityTransitions.startWithRightAnimation(activity, intent);
        }else {
            activity.startActivity(intent);
        }
    }

}
