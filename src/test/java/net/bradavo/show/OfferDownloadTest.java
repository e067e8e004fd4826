package net.bradavo.show;

import static cn.renvanex.listenmusic.Steps.waitFor;
import static net.bradavo.show.WallSteps.mainView;
import static net.bradavo.show.WallSteps.openWall;
import static net.bradavo.show.WallSteps.row;
import static net.bradavo.show.WallSteps.shownApps;
import static net.bradavo.show.WallSteps.wall;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.renvanex.listenmusic.activity.OfferActivity;
import net.bradavo.show.model.DownloadTask;
import stubs.StandIns;
import stubs.WebStandIn;

/** The offer wall's downloads, installs and launches, against the ad server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfferDownloadTest {

	@BeforeClass
	public static void standIns() throws Exception {
		StandIns.start();
	}

	@Before
	public void setUp() {
		// the device's part: an SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static DownloadTask app(OfferActivity host, int position) {
		// The row's model, read from the wall's adapter by list position rather than from a row
		// view, so it can be read for rows scrolled off screen.
		return (DownloadTask) wall(host).adapter.getItem(position);
	}

	/** Waits for the app's download to end, and checks that its file came whole. */
	private static void downloaded(OfferActivity host, int position) throws Exception {
		DownloadTask app = app(host, position);
		// Polled on the model, which stays reachable when the row's view is gone.
		waitFor(app.name + " downloaded", () -> app.state == 3);
		assertArrayEquals(WebStandIn.packageBytes(app.packageName), Files.readAllBytes(wall(host).packageFile(app).toPath()));
	}

	@Test
	public void aDownloadShowsItsProgressThenOpensTheInstaller() throws Exception {
		OfferActivity host = openWall().get();
		shownApps(host);
		row(host, 0).actionButton.performClick();
		// While bytes come in, the progress text ends in 已下载 (downloaded) after the percent, and
		// the progress view stands in place of the action buttons.
		waitFor("the progress", () -> row(host, 0).progressText.getText().toString().endsWith("% 已下载"));
		assertEquals(View.VISIBLE, row(host, 0).progressView.getVisibility());
		assertEquals(View.GONE, row(host, 0).actionLayout.getVisibility());
		downloaded(host, 0);

		// Once whole, the file is handed to the package installer, and the row's button turns to
		// 安装 (install) with the wall's install background.
		Intent installer = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(wall(host).packageFile(app(host, 0)).getPath(), installer.getData().getPath());
		assertEquals("安装", row(host, 0).actionButton.getText().toString());
		assertSame(wall(host).installBackground, row(host, 0).actionButton.getBackground());
		assertEquals(View.VISIBLE, row(host, 0).actionLayout.getVisibility());
	}

	@Test
	public void aDownloadWhoseRowIsScrolledAwayStillEnds() throws Exception {
		OfferActivity host = openWall().get();
		shownApps(host);
		row(host, 0).actionButton.performClick();
		// The download must be under way before the row scrolls off.
		waitFor("the progress", () -> app(host, 0).downloadedSize > 0);
		mainView(host).footerView.performClick();
		waitFor("the second page", () -> wall(host).adapter.getCount() == 10);
		wall(host).appListView.setSelection(9);
		// Selecting row 9 of ten scrolls so far that row 0 has no view left.
		waitFor("the first row off screen", () -> row(host, 0) == null);
		// With no view to update, the download still ends and the installer still opens.
		downloaded(host, 0);
		assertEquals(wall(host).packageFile(app(host, 0)).getPath(), shadowOf(host).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void twoDownloadsRunOneAfterTheOther() throws Exception {
		OfferActivity host = openWall().get();
		shownApps(host);
		row(host, 1).actionButton.performClick();
		row(host, 2).actionButton.performClick();
		MainLoadCavasActivity wall = wall(host);
		waitFor("the first download", () -> {
			if (app(host, 1).state == 3) {
				return true;
			}
			// Until the first app is downloaded, the downloader kept for the second's url must not
			// be running: one download at a time.
			assertFalse(((FileDownloader) wall.downloaderMap.get(app(host, 2).url)).isRunning());
			return false;
		});
		downloaded(host, 1);
		downloaded(host, 2);
	}

	@Test
	public void aFailedDownloadReturnsTheRowToDownload() throws Exception {
		OfferActivity host = openWall().get();
		shownApps(host);
		StandIns.web.stop();
		try {
			row(host, 0).actionButton.performClick();
			waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			StandIns.web.start();
		}
		assertEquals(View.VISIBLE, row(host, 0).actionLayout.getVisibility());
		assertEquals(View.GONE, row(host, 0).progressView.getVisibility());
		assertSame(wall(host).downloadBackground, row(host, 0).actionButton.getBackground());
		// The row is back to its download button and background, and its state to 0.
		assertEquals(0, app(host, 0).state);
	}

	@Test
	public void aDownloadFromAServerThatIgnoresRangesFails() throws Exception {
		OfferActivity host = openWall().get();
		shownApps(host);
		// The ?whole query stands for a server that ignores range requests; such a download must
		// fail and open no installer.
		app(host, 0).url += "?whole";
		row(host, 0).actionButton.performClick();
		waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, app(host, 0).state);
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void aDownloadMovedElsewhereComesFromItsNewAddress() throws Exception {
		OfferActivity host = openWall().get();
		shownApps(host);
		// The url points to a 301 path, and the download must follow it to the new address and
		// still come whole.
		app(host, 0).url = "http://offers.example/moved/301/" + app(host, 0).packageName + ".apk";
		row(host, 0).actionButton.performClick();
		downloaded(host, 0);
	}

	@Test
	public void aDownloadQueuedBehindAFailedOneStartsWhenItFails() throws Exception {
		OfferActivity host = openWall().get();
		shownApps(host);
		app(host, 1).url = "http://offers.example/apk/missing";
		row(host, 1).actionButton.performClick();
		row(host, 2).actionButton.performClick();
		// the second is planned, and queued behind the first, before the first starts and fails
		for (int waited = 0; app(host, 2).totalSize == 0; waited += 20) {
			assertTrue("timed out waiting for the second's plan", waited <= 30000);
			Thread.sleep(20);
		}
		waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		downloaded(host, 2);
		assertEquals(wall(host).packageFile(app(host, 2)).getPath(), shadowOf(host).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void aDownloadLeftOnTheWallGoesOnFromItsSegments() throws Exception {
		ActivityController<OfferActivity> first = openWall();
		OfferActivity host = first.get();
		shownApps(host);
		row(host, 1).actionButton.performClick();
		waitFor("some progress", () -> app(host, 1).downloadedSize > 0);
		// The first wall is destroyed while the download runs, and the download is left
		// unfinished.
		first.pause().stop().destroy();
		Thread.sleep(300);
		DownloadTask left = app(host, 1);
		assertTrue(left.state != 3);

		OfferActivity again = openWall().get();
		shownApps(again);
		row(again, 1).actionButton.performClick();
		waitFor("the progress", () -> row(again, 1).progressText.getText().length() > 0);
		// The reopened wall's first progress is not 0.0%, so the download goes on from the bytes
		// already fetched.
		assertFalse(row(again, 1).progressText.getText().toString().startsWith("0.0%"));
		downloaded(again, 1);
	}

	@Test
	public void anInstalledAppsButtonLaunchesIt() throws Exception {
		String packageName = "example.offer.weather";
		// The package manager is set up through a first wall, before the wall under test opens.
		PackageManager manager = openWall().get().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(manager).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(manager).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The app is installed with a main activity that answers MAIN in the LAUNCHER category.
		shadowOf(manager).addIntentFilterForActivity(main, launcher);

		OfferActivity host = openWall().get();
		shownApps(host);
		// An installed app's row offers 打开 (open), and pressing it starts that launcher activity.
		assertEquals("打开", row(host, 0).actionButton.getText().toString());
		row(host, 0).actionButton.performClick();
		Intent launched = shadowOf(host).getNextStartedActivity();
		assertNotNull(launched);
		assertEquals(main, launched.getComponent());
	}
}
