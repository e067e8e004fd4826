/*
 * Builds a vertical list of text rows from a DataTable and tracks taps. setAdapter replaces all
 * rows with one 44dp row per table row. onClick finds the tapped row's index among the children,
 * highlights only that row, and passes section 0 and that index to each listener in the order they
 * were added.
 */
package cn.renvanex.listenmusic.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvanex.listenmusic.adapter.DataTable;
import cn.renvanex.listenmusic.listener.ItemSelectListener;
import cn.renvanex.listenmusic.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-section list: one row per row of its DataTable; a tapped row is selected and reported
 * to every listener.
 */
public class IosListView extends LinearLayout implements View.OnClickListener {
	private List listeners = new ArrayList();

	public IosListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addChangingListener(ItemSelectListener listener) {
		listeners.add(listener);
	}

	public void setAdapter(DataTable table) {
		// Clears the old rows first, so calling setAdapter again rebuilds the list instead of
		// appending to it, and any earlier highlight is lost.
		removeAllViews();
		for (int row = 0; row < table.rowCount(); row++) {
			TextView cell = new TextView(getContext());
			cell.setText(table.cell(row));
			cell.setGravity(Gravity.CENTER_VERTICAL);
			cell.setPadding(16, 0, 16, 0);
			cell.setOnClickListener(this);
			addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(), 44)));
		}
	}

	@Override
	public void onClick(View v) {
		// The row index equals the child index because setAdapter adds nothing but rows.
		int position = indexOfChild(v);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setBackgroundColor(i == position ? Color.rgb(52, 120, 200) : Color.TRANSPARENT);
		}
		for (Object listener : listeners) {
			((ItemSelectListener) listener).onItemSelected(this, 0, position);
		}
	}
}
