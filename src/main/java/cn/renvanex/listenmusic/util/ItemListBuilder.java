package cn.renvanex.listenmusic.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.renvanex.listenmusic.data.ErrorMusicHolder;

public class ItemListBuilder {
	/**
	 * Returns the given item together with every entry of ErrorMusicHolder's error set, with
	 * same-name entries reduced by removeDuplicates.
	 */
	public static List  buildList(Map item){
		List items=new ArrayList();
		 
		Set error_items=ErrorMusicHolder.getErrors();
		error_items.add(item);
		for(Iterator iterator=error_items.iterator();iterator.hasNext();){
			Map it=(Map) iterator.next();
			items.add(it);
		}
		removeDuplicates(items);
		return items;
	}
	// removes entries sharing a name; an earlier entry flagged as error gives way to the later one
	private static void removeDuplicates(List items) {
		for(int i=0;i<items.size();i++){
			for(int j=items.size()-1;j>i;j--){
				// Every entry needs a String "name", and the entry at i a String "flag", or the
				// casts and equals calls throw.
				boolean equal=((String)((Map)items.get(i)).get("name")).equals(((Map)items.get(j)).get("name"));
				if(equal){
					
						// the entry that moves up to i is compared with every later one
						if(((String)((Map)items.get(i)).get("flag")).equals("error")){
							items.remove(i);
							j=items.size();
						}else
							items.remove(j);
					 
				}
				
			}
		}
		
	}
}
