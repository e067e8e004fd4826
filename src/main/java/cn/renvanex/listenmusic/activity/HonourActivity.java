/*
 * Shows the stored honours in a grid. HonourStore supplies the entries and HonourAdapter turns
 * each one into a cell.
 */
package cn.renvanex.listenmusic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.adapter.HonourAdapter;
import cn.renvanex.listenmusic.provider.HonourStore;

public class HonourActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can find the grid.
		setContentView(R.layout.activity_honour);
		((GridView) findViewById(R.id.grid)).setAdapter(new HonourAdapter(HonourStore.getHonours(this), this));
	}
}
