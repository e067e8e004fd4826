/*
 * Shows a fixed grid of 20 gates, hiding the lock icon on each gate found among the records loaded
 * from TollgateStore when the adapter is built. Each item gets a TollgateClickListener which, for
 * an unlocked gate, updates the shared progress and calls refreshTitle; that method rebuilds the
 * title text from the level LevelFactory returns for the current gate.
 */
package cn.renvanex.listenmusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.StageInfo;
import cn.renvanex.listenmusic.data.TollGateRecord;
import cn.renvanex.listenmusic.provider.TollgateStore;
import cn.renvanex.listenmusic.util.LevelFactory;

import java.util.Iterator;
import java.util.List;

public class TollgateAdapter extends BaseAdapter {
	private List records;

	private Context context;

	TextView title;

	public TollgateAdapter(Context context, TextView title) {
		this.context = context;
		this.title = title;
		// Records are read once, here; getView only scans this list.
		records = new TollgateStore(context).getTollgates(context);
	}

	final void refreshTitle() {
		StageInfo level = LevelFactory.createLevel(GameProgress.currentGate);
		// The shown gate number is the zero-based currentGate plus one, so gate 0 is shown as 1.
		String desc = context.getString(R.string.di)
				+ (GameProgress.currentGate + 1)
				+ context.getString(R.string.guan) + level.getSongCount()
				+ context.getString(R.string.shou) + level.getRequiredCount();
		// The streak count is added only when more than one is required; otherwise the text ends
		// with the plain suffix.
		if (level.getStreakRequired() > 1)
			desc += context.getString(R.string.bin)
					+ level.getStreakRequired()
					+ context.getString(R.string.ashou)
					+ context.getString(R.string.can_pass);
		else
			desc += context.getString(R.string.ashou)
					+ context.getString(R.string.can_pass);
		title.setText(desc);

	}

	@Override
	public int getCount() {
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.tollgate_item, null);
		TextView index = (TextView) v.findViewById(R.id.index);
		index.setText((position + 1) + "");
		ImageView lock = (ImageView) v.findViewById(R.id.lock);
		// Every record is scanned; the lock is hidden when any record has this position's index
		// and stays visible otherwise.
		Iterator i = records.iterator();
		while (i.hasNext()) {
			TollGateRecord record = (TollGateRecord) i.next();
			if (record.getTollGate() == position)
				lock.setVisibility(View.GONE);
		}
		// The listener later reads this item's lock visibility to tell whether the gate is open.
		v.setOnClickListener(new TollgateClickListener(this, position));
		return v;
	}
}
