/*
 * Callback interface that tells a listener an IosListView wants its content refreshed or more
 * content loaded.
 */
package cn.renvanex.listenmusic.listener;

import cn.renvanex.listenmusic.ui.IosListView;

/**
 * 刷新监听
 *
 */
public interface RefreshListener {
	void onRefresh(IosListView tabView);
	void onLoadMore(IosListView tabView);
}
