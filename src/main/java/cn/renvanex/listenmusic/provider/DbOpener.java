/*
 * Opens the app's database file, creating its directory and file as needed, and makes sure the
 * honour and tollgate tables exist. tableExists is checked before each create, so repeated opens
 * leave existing tables and rows alone. When the tollgate table is first created, gate 0 is saved
 * with status 0 through TollgateStore.
 */
package cn.renvanex.listenmusic.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.renvanex.listenmusic.data.StoragePaths;
import cn.renvanex.listenmusic.data.TollGateRecord;

import java.io.File;

public class DbOpener {
	public static SQLiteDatabase openDatabase(Context context){
		
	 
		File dir=new File(StoragePaths.databaseDir);
		SQLiteDatabase database;
		// The directory is made before openOrCreateDatabase runs, since SQLite cannot create the
		// file inside a directory that does not exist.
		if(!dir.exists()){
			dir.mkdirs();
		}
		 
		database=SQLiteDatabase.openOrCreateDatabase(new File(StoragePaths.databaseFile), null);
		if(!tableExists(database,"honour")){
			String sql="create table honour( _id INTEGER PRIMARY KEY autoincrement,honour TEXT,status INTEGER)";
			database.execSQL(sql);
		}
		if(!tableExists(database,"tollgate")){
			String sql="create table tollgate( _id INTEGER PRIMARY KEY autoincrement,tollgate TEXT,status INTEGER)";
			database.execSQL(sql);
			TollgateStore store=new TollgateStore(context);
			TollGateRecord tollGateRecord=new TollGateRecord();
			tollGateRecord.setTollGate(0);
			tollGateRecord.setStatus(0);
			
			store.saveTollgate(tollGateRecord);
		}
		return database;
	}
	public static boolean tableExists(SQLiteDatabase database,String table){
		
		 try  
		        {  
		            // Counts sqlite_master rows of type table with the trimmed name; a count above
		            // 0 means the table exists.
		            String selectTable="select count(1) as c from sqlite_master where type ='table' and name =? ";
		            Cursor cursor = database.rawQuery(selectTable, new String[]{table.trim()}); 
		            boolean exists=false;
		            if(cursor.moveToNext()){  
		            	
		                if(cursor.getInt(0) > 0)  
		                {  
		                    exists=true;  
		                }else{exists=false;}  
		            } 
		            cursor.close();
		            return exists;  
		        }      
		        catch (Exception e)  
		        {  
		             
		            // Any failure, including a failed query, reports the table as absent.
		            return false;  
		        }  
		 
	}
}
