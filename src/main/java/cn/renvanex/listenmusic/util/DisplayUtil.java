/*
 * Scales dp by screen width over 320 and caps the result at 44; the context must be an Activity.
 * Width 640 and 10 dp give 20.
 */
package cn.renvanex.listenmusic.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class DisplayUtil {
	public static int dpToPx(Context context,float dp){
		int px;
		WindowManager wm = ((Activity) context).getWindowManager();
		px=(int)((wm.getDefaultDisplay().getWidth())/320.0f*dp);
		if(px<=44)
			return px;
		else
			return 44;
	}
}
