/*
 * Reads and writes gate records in the tollgate table through the content resolver captured at
 * construction. getTollgates returns every row as a TollGateRecord, and saveTollgate adds each
 * gate only once.
 */
package cn.renvanex.listenmusic.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.renvanex.listenmusic.data.TollGateRecord;

import java.util.ArrayList;
import java.util.List;

public class TollgateStore {
	private ContentResolver resolver;
	private Context context;
 
	public static Uri tollgateUri=Uri.parse("content://appData/tollgate");
 
	public TollgateStore(Context context){
		this.resolver=context.getContentResolver();
		this.context=context;
	}
	public   List getTollgates(Context context){
		List level_infos=new ArrayList(); 
		 
		 
		Cursor cursor=resolver.query(tollgateUri, TollGateRecord.getColumnNames(), null, null, null);
		TollGateRecord tga;
		while(cursor.moveToNext()){
			tga=new TollGateRecord();
			tga.setTollGate(cursor.getInt(cursor.getColumnIndexOrThrow("tollgate")));
			tga.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
			 
			level_infos.add(tga);
		}
		cursor.close();
		
		return level_infos;
	}
	
	public void saveTollgate(TollGateRecord tgate){
		// The gate number goes into the selection text. If a row for that gate already exists,
		// nothing is written, so a second save with another status leaves the first status in
		// place.
		Cursor cursor=resolver.query(tollgateUri, TollGateRecord.getColumnNames(), "tollgate = "+tgate.getTollGate(), null, null);
		
		if(cursor.getCount()==0){
			resolver.insert(tollgateUri, TollGateRecord.toContentValues(tgate));
		}
		cursor.close();
		
	}
}
