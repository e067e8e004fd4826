/*
 * Holds one honour name and its status, and turns them into ContentValues keyed by the same two
 * names that getColumnNames returns for queries.
 */
package cn.renvanex.listenmusic.data;

import android.content.ContentValues;

import java.io.Serializable;

public class HonourRecord implements Serializable {

    private String honour;
    private int status;
    /**
     * This is static, so every record shares one value instead of storing its own, and
     * toContentValues leaves it out.
     */
    public static int conCount;

    public static ContentValues toContentValues(HonourRecord record){
        ContentValues contentValues = new ContentValues();
        contentValues.put("honour", record.getHonour());
        contentValues.put("status", record.getStatus());
        return contentValues;
    }

    public static String[] getColumnNames(){
        return new String[]{"honour", "status"};
    }

    public String getHonour() {
        return honour;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHonour(String honour) {
        this.honour = honour;
    }

    public int getStatus() {
        return status;
    }
}
