/*
 * Holds one toll gate number and its status, and maps them to ContentValues under the same two
 * column names that getColumnNames returns for queries.
 */
package cn.renvanex.listenmusic.data;

import android.content.ContentValues;

import java.io.Serializable;

public class TollGateRecord implements Serializable {

    private int tollGate;
    private int status;

    /**
     * The keys here and in getColumnNames are written out separately, so a renamed column has to
     * change in both places.
     */
    public static ContentValues toContentValues(TollGateRecord record){
        ContentValues contentValues = new ContentValues();
        contentValues.put("tollgate", record.getTollGate());
        contentValues.put("status", record.getStatus());
        return contentValues;
    }

    public static String[] getColumnNames(){
        return new String[]{"tollgate", "status"};
    }

    public int getTollGate() {
        return tollGate;
    }

    public void setTollGate(int tollGate) {
        this.tollGate = tollGate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
