/*
 * Builds the database file path once, when the class loads, by adding a listenMusic folder, a
 * subfolder and the db3 file name to the external storage root.
 */
package cn.renvanex.listenmusic.data;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;

public class StoragePaths implements Serializable {

    public final static String externalRoot =Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static String databaseDir = externalRoot + File.separator + "listenMusic" + File.separator + "datebase";
    public final static String databaseFile = databaseDir + File.separator + "appData.db3";

}
