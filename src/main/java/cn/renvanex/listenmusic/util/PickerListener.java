/*
 * Relays selection changes from the list view to its ListPickerDialog, storing the item at the
 * reported index as the dialog's selection.
 */
package cn.renvanex.listenmusic.util;

import cn.renvanex.listenmusic.listener.ItemSelectListener;
import cn.renvanex.listenmusic.ui.IosListView;

import java.util.Map;

 class PickerListener implements ItemSelectListener{
	final ListPickerDialog owner ;
	PickerListener(ListPickerDialog reference){
		this.owner=reference;
	}
	@Override
	public void onItemSelected(IosListView view, int section, int index) {
		owner.selected=(Map)owner.items.get(index);
		
	}


}
