/*
 * Builds one gallery cell: a LinearLayout holding a single ImageView that fits its image inside a
 * 240 by 360 dp box with 5 dp padding and 5 dp side margins, converted to pixels for the device.
 */
package net.bradavo.show;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.bradavo.show.util.DisplayUtils;

public class CavasItemView  extends LinearLayout{
	Context context;
	/**
	 * Package-visible so CavasAdapter can tag it and set its drawable directly.
	 */
	ImageView thumbnail;
	public CavasItemView(Context context){
		super(context);
		this.context = context;
		
		thumbnail = new ImageView(context);
		thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
		thumbnail.setPadding(DisplayUtils.dip2px(context, 5),DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 5));
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtils.dip2px(context, 240), DisplayUtils.dip2px(context, 360));
		param.leftMargin = DisplayUtils.dip2px(context, 5);
		param.rightMargin = DisplayUtils.dip2px(context, 5);
		this.addView(thumbnail, param);
		
	}
}
