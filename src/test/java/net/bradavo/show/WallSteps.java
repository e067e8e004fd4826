/*
 * Test helpers that open the offer wall through the gate list's button and then read the wall's
 * views. openWall clicks the gate list's offer button and builds the activity that click started.
 * The readers take the host's first content child as the MainView, reach the wall object through
 * its footer's click listener, and read the adapter count or rows from there.
 */
package net.bradavo.show;

import static cn.renvanex.listenmusic.Steps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.activity.OfferActivity;
import cn.renvanex.listenmusic.activity.TollGateActivity;

/** Opens the offer wall as the game does, and reads it. */
class WallSteps {

	/** The wall, opened from the gate list's button. */
	static ActivityController<OfferActivity> openWall() {
		TollGateActivity gates = Robolectric.buildActivity(TollGateActivity.class).setup().get();
		gates.findViewById(R.id.offer).performClick();
		// Robolectric records the started intent instead of launching it, so the wall is built
		// from that intent.
		return Robolectric.buildActivity(OfferActivity.class, shadowOf(gates).getNextStartedActivity()).setup();
	}

	static MainView mainView(OfferActivity host) {
		return (MainView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
	}

	static MainLoadCavasActivity wall(OfferActivity host) {
		// The footer's listener holds the wall, which is reached only this way.
		return ((RefreshClickListener) shadowOf(mainView(host).footerView).getOnClickListener()).activity;
	}

	/** How many apps the list shows, once it shows. */
	static int shownApps(OfferActivity host) throws InterruptedException {
		waitFor("the list", () -> mainView(host).listLayout.getVisibility() == View.VISIBLE);
		return wall(host).adapter.getCount();
	}

	static ItemHolder row(OfferActivity host, int position) {
		// Rows are found by their position, set as the view tag; findViewWithTag returns null if
		// no such row exists.
		return (ItemHolder) wall(host).appListView.findViewWithTag(position);
	}
}
