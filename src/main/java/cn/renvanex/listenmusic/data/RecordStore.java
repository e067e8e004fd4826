/*
 * Keeps one static list of record maps for the whole process; LoadTollGateTask replaces it with an
 * empty list and then waits until it holds an item.
 */
package cn.renvanex.listenmusic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordStore implements Serializable {
    private static List items = new ArrayList();
    public static int count = 0;

    public static List getItems() {
        return items;
    }

    public static void setItems(List items) {
        RecordStore.items = items;
    }

    public static void addItem(Map record){
        items.add(record);
    }
}
