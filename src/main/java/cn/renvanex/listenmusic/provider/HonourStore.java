/*
 * Keeps per-name counters in the honour table through the content resolver, with each row holding
 * a name and an integer status. recordHonour adds a row with status 1 or raises an existing one by
 * 1, and updateConCount keeps the highest value seen for "con_count". getHonours reads all rows
 * back and appends a computed percentage.
 */
package cn.renvanex.listenmusic.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.data.HonourRecord;

import java.util.ArrayList;
import java.util.List;

public class HonourStore {
	public static Uri honourUri=Uri.parse("content://appData/honour");
	
	public static  List getHonours(Context context){
		List honours=new ArrayList(); 
	 
		ContentResolver resolver=context.getContentResolver();
		Cursor cursor=resolver.query(honourUri, HonourRecord.getColumnNames(), null, null, null);
		HonourRecord hr;
		while(cursor.moveToNext()){
			hr=new HonourRecord();
			hr.setHonour(cursor.getString(cursor.getColumnIndexOrThrow("honour")));
			hr.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
			 
			honours.add(hr);
		}
		cursor.close();
		
		// Both stay 0 when their rows are absent, and then no percentage record is added.
		int count = 0;
		int right_count = 0;
		for(Object obj:honours){
			HonourRecord honourRecord=(HonourRecord)obj;
			if(honourRecord.getHonour().equals("right_count")){
				right_count=honourRecord.getStatus();
			}else if(honourRecord.getHonour().equals("count")){
				count=honourRecord.getStatus();
			}
		}
		if(count!=0&&right_count!=0){
			hr = new HonourRecord();
			hr.setHonour("precent");
			
			// Integer percent of right_count over count, rounded down: 7 right of 9 gives 700/9 =
			// 77. This record only goes into the returned list and is not written to the table
			// here.
			hr.setStatus(right_count*100/count);
			honours.add(hr);
		}
		
		return honours;
	}
	 
	
	public static void recordHonour(Context context,String honour){
		ContentResolver resolver=context.getContentResolver();
		HonourRecord hr=new HonourRecord();
		hr.setHonour(honour);
		hr.setStatus(1);
	 
		Cursor cursor=resolver.query(honourUri, HonourRecord.getColumnNames(), "honour = ?", new String[]{honour}, null);
		
		// First use of a name inserts it with status 1. The first "right_count" also records
		// "first" through a recursive call and shows the matching image toast.
		if(cursor.getCount()==0){
			resolver.insert(honourUri, HonourRecord.toContentValues(hr));
			if(honour.equals("right_count")) {
				recordHonour(context, "first");
				showToast(R.drawable.first, context);
				 
			}
			 
		}else{
			cursor.moveToFirst();
		 
			// For an existing row the status goes up by one, so 4 becomes 5.
			hr.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status"))+1);
			
			resolver.update(honourUri, HonourRecord.toContentValues(hr), "honour = ?", new String[]{honour});
		}
		
		cursor.close();
	}
	/**
	 * Shows a centered short toast whose whole view is the given drawable.
	 */
	private static void showToast(int resId,Context context){
		Toast toast=new Toast(context);
		ImageView iv=new ImageView(context);
		iv.setBackgroundResource(resId);
		toast.setView(iv);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	public static void updateConCount(Context context,int count){
		ContentResolver resolver=context.getContentResolver();
		Cursor cursor=resolver.query(honourUri, HonourRecord.getColumnNames(), "honour = 'con_count'", null, null);
		// With one row, it is replaced only when count is higher, so the row holds the maximum.
		// With no row, count is inserted as it is.
		if(cursor.getCount()==1){
			cursor.moveToFirst();
			int conCount=cursor.getInt(cursor.getColumnIndexOrThrow("status"));
			 
			if(count>conCount){
				HonourRecord highRecord=new HonourRecord();
				highRecord.setHonour("con_count");
				highRecord.setStatus(count);
				resolver.update(honourUri, HonourRecord.toContentValues(highRecord), "honour = 'con_count'", null);
			}
		}else if(cursor.getCount()==0){
			HonourRecord highRecord=new HonourRecord();
			highRecord.setHonour("con_count");
			highRecord.setStatus(count);
			resolver.insert(honourUri, HonourRecord.toContentValues(highRecord));
			
		}
		cursor.close();
		
	}
}
