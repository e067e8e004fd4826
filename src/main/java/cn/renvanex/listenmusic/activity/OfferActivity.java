/*
 * Hosts the offer wall for as long as this Activity lives. The wall fills the Activity with its
 * own view when it is created, and it is told when the Activity goes away.
 */
package cn.renvanex.listenmusic.activity;

import android.app.Activity;
import android.os.Bundle;

import net.bradavo.show.MainLoadCavasActivity;

/**
 * Hosts the offer wall.
 */
public class OfferActivity extends Activity {
	private MainLoadCavasActivity wall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wall = new MainLoadCavasActivity(this);
	}

	@Override
	protected void onDestroy() {
		wall.onHostDestroyed();
		super.onDestroy();
	}
}
