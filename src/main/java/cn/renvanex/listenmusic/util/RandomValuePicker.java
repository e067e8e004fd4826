package cn.renvanex.listenmusic.util;

import java.util.Map;
import java.util.Random;

import cn.renvanex.listenmusic.data.RecordStore;
import cn.renvanex.listenmusic.data.SharedState;

//pick a value randomly from the remained values,and remove it from the List
public class RandomValuePicker {
	/**
	 * Returns null on an empty list. Otherwise the picked map goes to SharedState.currentMusic and is
	 * removed from RecordStore.getItems().
	 */
	public static String randomValue(){
		String value=null;
		if(RecordStore.getItems().size()==0){
			value=null;
		}else{
			Random rand=new Random();
			int index=rand.nextInt(RecordStore.getItems().size());
			value=(String)((Map)RecordStore.getItems().get(index)).get("value");
			SharedState.currentMusic=(Map)RecordStore.getItems().get(index);
			RecordStore.getItems().remove(index);
			
		}
		return value;
	}
}
