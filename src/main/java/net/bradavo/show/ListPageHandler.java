/*
 * Reveals the next page of the already loaded items on each load-more message, using the "ps"
 * preference as page size. With ps 10, page 2 and 25 items, the first 20 are shown and page
 * becomes 3; the next message shows all 25, makes page 4 and hides the footer.
 */
package net.bradavo.show;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ListPageHandler extends Handler {
	final MainLoadCavasActivity activity;

	ListPageHandler(MainLoadCavasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {

		int size = new Preferences(this.activity.hostActivity).getInt("ps");
		if (activity.items.size() > activity.page * size) {
			List list = activity.items.subList(0, size * activity.page);
			activity.adapter.setItems(list);
			activity.adapter.notifyDataSetChanged();
			activity.mainView.footerView.hideLoading();
			activity.page++;
		} else {
			ArrayList list = activity.items;
			// Every item is already shown, so only the footer is put away.
			if (activity.items.size() <= size * (activity.page - 1)) {

				activity.mainView.footerView.hideLoading();
				activity.mainView.setFooterVisible(false);

			} else {
				activity.adapter.setItems(list);
				activity.adapter.notifyDataSetChanged();
				activity.mainView.footerView.hideLoading();
				activity.page++;
				activity.mainView.setFooterVisible(false);
			}
		}

	}
}
