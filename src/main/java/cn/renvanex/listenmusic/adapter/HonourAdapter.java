/*
 * Supplies views for a list of honour records, choosing each item's background icon from the
 * record's honour code and showing its status as text. getView inflates a new view on every call
 * and casts the raw list's item at that position to HonourRecord.
 */
package cn.renvanex.listenmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.data.HonourRecord;

import java.util.List;

public class HonourAdapter extends BaseAdapter {

	private List honours;

	private Context context;

	public HonourAdapter(List honours, Context context) {
		super();
		this.honours = honours;
		this.context = context;
	}

	/**
	 * Compares the honour code with fixed strings in order; any code not among them falls through
	 * to the percent icon.
	 */
	public int iconFor(HonourRecord record) {
		return (record.getHonour().equals("ad_count")) ? R.drawable.ad_count
				: (record.getHonour().equals("con_count")) ? R.drawable.con_count
						: (record.getHonour().equals("con_login")) ? R.drawable.login_count
								: (record.getHonour()
										.equals("count")) ? R.drawable.count
										: (record.getHonour()
												.equals("first")) ? R.drawable.first
												: (record.getHonour()
														.equals("right_count")) ? R.drawable.right_count
														: R.drawable.percent;
	}

	@Override
	public int getCount() {
		return this.honours.size();
	}

	@Override
	public Object getItem(int position) {
		return this.honours.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.honour_item, null);
		View honour = v.findViewById(R.id.honour_item);
		honour.setBackgroundResource(iconFor((HonourRecord) honours
				.get(position)));

		// Records with code "first" keep the layout's default text; all others show their status,
		// with a "%" suffix only when the code is "precent".
		if (!((HonourRecord) honours.get(position)).getHonour().equals(
				"first")) {
			TextView text = (TextView) v.findViewById(R.id.honour);
			if (((HonourRecord) honours.get(position)).getHonour().equals(
					"precent"))
				text.setText(((HonourRecord) honours.get(position)).getStatus()
						+ "%");
			else
				text.setText(((HonourRecord) honours.get(position)).getStatus()
						+ "");
		}

		// Each item gets fixed list layout params of 100 by 100 pixels.
		v.setLayoutParams(new AbsListView.LayoutParams(100, 100));
		return v;
	}

}
