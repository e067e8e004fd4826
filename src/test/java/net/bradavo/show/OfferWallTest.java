package net.bradavo.show;

import static cn.renvanex.listenmusic.Steps.waitFor;
import static net.bradavo.show.WallSteps.mainView;
import static net.bradavo.show.WallSteps.openWall;
import static net.bradavo.show.WallSteps.row;
import static net.bradavo.show.WallSteps.shownApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.renvanex.listenmusic.activity.OfferActivity;
import stubs.StandIns;

/** The offer wall's list, opened from the game against the ad server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	/**
	 * Read once when the class loads, before any test changes the address.
	 */
	private static final String LIST = AppConfig.listUrl;

	@BeforeClass
	public static void standIns() throws Exception {
		StandIns.start();
	}

	@After
	public void tearDown() {
		AppConfig.listUrl = LIST;
	}

	@Test
	public void loadMoreShowsPageAfterPageUntilAllAreShown() throws Exception {
		OfferActivity host = openWall().get();
		// The first page shows 5 apps, each row offering 下载 (download).
		assertEquals(5, shownApps(host));
		assertEquals("天气助手", row(host, 0).nameText.getText().toString());
		assertEquals("下载", row(host, 0).actionButton.getText().toString());

		FooterView footer = mainView(host).footerView;
		footer.performClick();
		// Each footer tap loads the next page: 10 apps, then 12, and the footer hides once all are
		// shown.
		waitFor("the second page", () -> WallSteps.wall(host).adapter.getCount() == 10);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		waitFor("the last page", () -> WallSteps.wall(host).adapter.getCount() == 12);
		assertEquals(View.GONE, footer.getVisibility());
	}

	/**
	 * Waits until the message line shows and returns its text.
	 */
	private String message(OfferActivity host) throws InterruptedException {
		waitFor("a message", () -> mainView(host).messageText.getVisibility() == View.VISIBLE);
		return mainView(host).messageText.getText().toString();
	}

	@Test
	public void anErrorCodeShowsItsTextAndAFailedConnectionCanBeRetried() throws Exception {
		AppConfig.listUrl = LIST + "?error=604";
		OfferActivity host = openWall().get();
		assertEquals("请求失败，用户积分不足，错误代码604", message(host));
		mainView(host).messageText.performClick();
		// Tapping an error-code message does not start loading again.
		assertEquals(View.GONE, mainView(host).loadingLayout.getVisibility());

		// Port 9 gives a failed connection, which shows the retry message instead.
		AppConfig.listUrl = "http://offers.example:9/list";
		host = openWall().get();
		assertEquals("请求失败，请检查您的设备，重新加载", message(host));
		AppConfig.listUrl = LIST;
		// With the address restored, tapping the message loads the first page.
		mainView(host).messageText.performClick();
		assertEquals(5, shownApps(host));
	}

	@Test
	public void tappingAnAppShowsItsScreenshots() throws Exception {
		OfferActivity host = openWall().get();
		shownApps(host);
		row(host, 0).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Tapping the row opens a dialog whose Gallery holds the app's 3 screenshot addresses.
		CavasAdapter screenshots = (CavasAdapter) findGallery(dialog.getWindow().getDecorView()).getAdapter();
		assertEquals(3, screenshots.getCount());
		assertTrue(((String) screenshots.getItem(0)).endsWith("/shot/example.offer.weather/0.png"));
		// The first image must reach the adapter's drawable cache.
		waitFor("a screenshot", () -> screenshots.drawableCache.containsKey(screenshots.getItem(0)));
	}

	/**
	 * Depth-first search for the first Gallery under view; null when there is none.
	 */
	private static Gallery findGallery(View view) {
		if (view instanceof Gallery) {
			return (Gallery) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Gallery found = findGallery(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theBackButtonClosesTheWall() throws Exception {
		OfferActivity host = openWall().get();
		// The back view is the first child of the wall's first child.
		View back = ((ViewGroup) mainView(host).getChildAt(0)).getChildAt(0);
		back.performClick();
		assertTrue(host.isFinishing());
	}

	@Test
	public void aConnectivityChangeLoadsAFailedListAgain() throws Exception {
		AppConfig.listUrl = "http://offers.example:9/list";
		OfferActivity host = openWall().get();
		message(host);
		AppConfig.listUrl = LIST;
		// The connectivity broadcast alone, with no tap, makes the wall load the failed list
		// again.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(5, shownApps(host));
	}
}
