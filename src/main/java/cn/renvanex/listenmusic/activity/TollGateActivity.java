/*
 * Shows the gate grid and three buttons. The grid's adapter gets the title view, so choosing a
 * gate can change it. Start hands three picked list names and the same title to LoadMusicTask. The
 * honours and offer buttons open their screens with a left-slide transition.
 */
package cn.renvanex.listenmusic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.adapter.TollgateAdapter;
import cn.renvanex.listenmusic.anim.ActivityLauncher;
import cn.renvanex.listenmusic.task.LoadMusicTask;
import cn.renvanex.listenmusic.util.RandomXmlName;

/**
 * The gate list: choose a gate, start it, or open the honours or the offer wall.
 */
public class TollGateActivity extends Activity implements View.OnClickListener {
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tollgate);
		// Kept in a field because both the grid's adapter and LoadMusicTask write to this one
		// title view.
		title = (TextView) findViewById(R.id.title);
		((GridView) findViewById(R.id.grid)).setAdapter(new TollgateAdapter(this, title));
		findViewById(R.id.start).setOnClickListener(this);
		findViewById(R.id.honour_button).setOnClickListener(this);
		findViewById(R.id.offer).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id, so a click from any other view does nothing.
		switch (v.getId()) {
		case R.id.start:
			// the round's songs from one list, the wrong titles from two others
			new LoadMusicTask(this, title).execute(new String[] { RandomXmlName.randomFileName(),
					RandomXmlName.randomFileName(), RandomXmlName.randomFileName() });
			break;
		case R.id.honour_button:
			ActivityLauncher.launchLeftSlide(this, new Intent(this, HonourActivity.class));
			break;
		case R.id.offer:
			ActivityLauncher.launchLeftSlide(this, new Intent(this, OfferActivity.class));
			break;
		}
	}
}
