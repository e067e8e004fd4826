/*
 * Shows the answer choices of a pick dialog as rows, each row's text taken from the "name" entry
 * of a map in items. Every row gets its own PickClickListener holding this adapter and the row's
 * position; the listener reads the fields items, context, dialog and remind directly.
 */
package cn.renvanex.listenmusic.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.ui.RemindView;

import java.util.List;
import java.util.Map;

public class PickAdapter extends BaseAdapter {
	List items;
	Context context;
	private LayoutInflater inflater;
	AlertDialog dialog;
	RemindView remind;

	public PickAdapter(Context context, List items, AlertDialog dialog,
			RemindView remind) {
		this.context = context;
		this.remind = remind;
		this.items = items;
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports the same id, 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.pick_item, null);

		TextView label = (TextView) view.findViewById(R.id.label);
		TextView music_name = (TextView) view.findViewById(R.id.music_name);

		view.setOnClickListener(new PickClickListener(this, position));

		// Positions 0 to 3 get labels A to D and top, middle or bottom backgrounds; any later
		// position keeps the layout's defaults.
		switch (position) {
		case 0:
			view.setBackgroundResource(R.drawable.layout_info_top);
			label.setText("A：");
			break;
		case 1:
			view.setBackgroundResource(R.drawable.layout_info_middle);
			label.setText("B：");
			break;
		case 2:
			view.setBackgroundResource(R.drawable.layout_info_middle);
			label.setText("C：");
			break;
		case 3:
			view.setBackgroundResource(R.drawable.layout_info_bottom);
			label.setText("D：");
			break;
		}

		music_name.setText((CharSequence) ((Map) items.get(position)).get("name"));
		return view;
	}
}
