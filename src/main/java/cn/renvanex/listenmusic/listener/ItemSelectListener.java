/*
 * Callback interface that reports which row, by section and position, was chosen in an
 * IosListView.
 */
package cn.renvanex.listenmusic.listener;

import cn.renvanex.listenmusic.ui.IosListView;

/**
 * 
 * 列表项被选择时触发的事件
 *
 */
public interface ItemSelectListener {
	void onItemSelected(IosListView tabView,int section,int position);
}
