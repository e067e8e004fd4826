package cn.renvanex.listenmusic;

import static cn.renvanex.listenmusic.Steps.honours;
import static cn.renvanex.listenmusic.Steps.newGame;
import static cn.renvanex.listenmusic.Steps.nextStarted;
import static cn.renvanex.listenmusic.Steps.texts;
import static cn.renvanex.listenmusic.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.renvanex.listenmusic.activity.HonourActivity;
import cn.renvanex.listenmusic.activity.MusicPlayActivity;
import cn.renvanex.listenmusic.activity.TollGateActivity;
import cn.renvanex.listenmusic.activity.WelcomeActivity;
import cn.renvanex.listenmusic.data.ErrorMusicHolder;
import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.RecordStore;
import cn.renvanex.listenmusic.data.SharedState;
import cn.renvanex.listenmusic.provider.HonourStore;
import cn.renvanex.listenmusic.provider.TollgateStore;
import cn.renvanex.listenmusic.task.LoadMusicTask;
import cn.renvanex.listenmusic.ui.IosListView;
import stubs.StandIns;

/** The game's jobs, from the launcher on, against the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void standIns() throws Exception {
		StandIns.start();
	}

	@Before
	public void setUp() {
		// Without this reset, the chosen gate, the counts, the round's songs and the wrong titles
		// left by an earlier test, all static, would change the results.
		newGame(context);
		// the host's part: how long a clip plays
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	private TollGateActivity gateList() {
		return Robolectric.buildActivity(TollGateActivity.class).setup().get();
	}

	private View gate(TollGateActivity activity, int index) {
		return ((GridView) activity.findViewById(R.id.grid)).getChildAt(index);
	}

	private String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void launcherOpensTheGateListWithOnlyTheFirstGateOpen() throws Exception {
		WelcomeActivity launcher = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		// Real time and the looper's due tasks alone do not start the gate list; nextStarted,
		// which also moves the looper's clock forward, then gets its intent.
		assertNull(shadowOf(launcher).getNextStartedActivity());
		Intent next = nextStarted(launcher);
		assertEquals(TollGateActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());

		TollGateActivity gates = Robolectric.buildActivity(TollGateActivity.class, next).setup().get();
		assertEquals(20, ((GridView) gates.findViewById(R.id.grid)).getChildCount());
		for (int i = 0; i < 20; i++) {
			// A new game keeps only gate 1 open, so index 0 hides its lock and each of the other
			// 19 shows it.
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, gate(gates, i).findViewById(R.id.lock).getVisibility());
		}
	}

	@Test
	public void choosingAGateShowsItsRulesOrThatItIsLocked() {
		TollGateActivity gates = gateList();
		gate(gates, 0).performClick();
		// Gate 1's rules read 10 songs with 3 right answers to pass, and choosing it makes index 0
		// current; a locked gate 2 shows the locked text and leaves currentGate at 0.
		assertEquals("第1关，共10首，答对3首即可过关", title(gates));
		assertEquals(0, GameProgress.currentGate);

		gate(gates, 1).performClick();
		assertEquals(context.getString(R.string.toll_locked), title(gates));
		assertEquals(0, GameProgress.currentGate);
	}

	@Test
	public void startingAGateFillsTheRoundFromTheSongLists() throws Exception {
		TollGateActivity gates = gateList();
		gate(gates, 0).performClick();
		gates.findViewById(R.id.start).performClick();
		// nextStarted waits until the play screen is started, and the checks below take the round
		// as already filled by then.
		assertEquals(MusicPlayActivity.class.getName(), nextStarted(gates).getComponent().getClassName());

		assertEquals(10, RecordStore.getItems().size());
		for (Object song : RecordStore.getItems()) {
			assertEquals("right", ((Map) song).get("flag"));
			// Each of the 10 round songs is flagged right and has an mp3 address as its value; at
			// least 31 wrong titles, flagged error, are loaded as well.
			assertTrue(((String) ((Map) song).get("value")).matches("http://wap.3533.com/mp3/\\d+\\.mp3"));
		}
		assertTrue(ErrorMusicHolder.errors.size() > 30);
		assertEquals("error", ((Map) ErrorMusicHolder.errors.get(0)).get("flag"));
	}

	@Test
	public void startingAGateWithTheSongListsDownShowsTheError() throws Exception {
		TollGateActivity gates = gateList();
		gate(gates, 0).performClick();
		StandIns.ftp.stop();
		try {
			gates.findViewById(R.id.start).performClick();
			waitFor("the error", () -> title(gates).equals(context.getString(R.string.error_data)));
			assertNull(shadowOf(gates).getNextStartedActivity());
		} finally {
			StandIns.ftp.start();
		}
	}

	@Test
	public void startingAGateWhoseLastSongListIsMissingShowsTheError() throws Exception {
		TollGateActivity gates = gateList();
		gate(gates, 0).performClick();
		// the round's songs and 22 wrong titles come, but not the more than 30 that a round needs
		new LoadMusicTask(gates, (TextView) gates.findViewById(R.id.title)).execute(new String[] { "0.xml", "1.xml", "missing.xml" });
		waitFor("the error", () -> title(gates).equals(context.getString(R.string.error_data)));
		assertNull(shadowOf(gates).getNextStartedActivity());
	}

	/** Plays the song to its end, then picks its title (right), another (not right), or cancels (null). */
	private void playAndAnswer(MusicPlayActivity play, List<String> timeTexts, Boolean right) throws Exception {
		// Kept so the wait below can tell the new picker, shown when the song ends, from any
		// earlier dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		String song = (String) SharedState.currentMusic.get("name");
		// wrong titles that differ from the song's, so that four choices stand
		ErrorMusicHolder.errors.removeIf(wrong -> song.equals(((Map) wrong).get("name")));
		waitFor("the answer picker", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
		// While the song loaded, the time text showed the buffering text followed by a whole
		// percentage, such as 40%.
		assertTrue(timeTexts.stream().anyMatch(t -> t.matches(context.getString(R.string.buffering) + "\\d+%")));
		// While it played, the clock showed a time from 0:00 to 0:02, as a 2000 ms clip allows.
		assertTrue(timeTexts.stream().anyMatch(t -> t.matches("0:0[0-2]")));
		timeTexts.clear();

		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		IosListView choices = (IosListView) picker.findViewById(R.id.list_view);
		List<String> titles = texts(choices);
		assertEquals(4, titles.size());
		assertTrue(titles.contains(song));
		if (right == null) {
			picker.findViewById(R.id.btn_cancel).performClick();
		} else {
			// A wrong pick takes the first choice, or the second when the first is the song: the
			// song at 0 picks 1, the song at 2 picks 0.
			choices.getChildAt(right ? titles.indexOf(song) : titles.indexOf(song) == 0 ? 1 : 0).performClick();
			picker.findViewById(R.id.btn_confirm).performClick();
		}
		assertFalse(picker.isShowing());
	}

	private int face(MusicPlayActivity play) {
		// The face shown after an answer must be visible, and the resource id it was made from
		// tells which face it is.
		View face = play.findViewById(R.id.remind);
		assertEquals(View.VISIBLE, face.getVisibility());
		return shadowOf(((ImageView) face).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playingAndAnsweringScoresAndPassesTheGate() throws Exception {
		TollGateActivity gates = gateList();
		gate(gates, 0).performClick();
		gates.findViewById(R.id.start).performClick();
		Intent playIntent = nextStarted(gates);
		List<String> timeTexts = new ArrayList<String>();
		// Only create runs here, and the watcher is added before the looper runs again, so time
		// texts set later by queued work are all caught.
		MusicPlayActivity play = Robolectric.buildActivity(MusicPlayActivity.class, playIntent).create().get();
		((TextView) play.findViewById(R.id.time)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				timeTexts.add(s.toString());
			}
		});

		// the first song was started by the screen itself: a right answer
		playAndAnswer(play, timeTexts, true);
		assertEquals(R.drawable.smile, face(play));
		// the whole download's copy was played in place of the first copy, which is gone
		assertTrue(new File(play.getCacheDir(), "playingMedia1.dat").exists());
		assertFalse(new File(play.getCacheDir(), "playingMedia0.dat").exists());
		// One answer, right, gives count 1, right_count 1, con_count 1, and 1 of 1 right as a
		// precent of 100.
		assertEquals(Map.of("count", 1, "right_count", 1, "first", 1, "con_count", 1, "precent", 100), honours(context));

		// cancel, then a wrong title: the cry, and the streak starts again
		play.findViewById(R.id.remind).performClick();
		playAndAnswer(play, timeTexts, null);
		assertEquals(R.drawable.cry, face(play));
		// Tapping the face goes on to another song of the round, whose picker the next call waits
		// for.
		play.findViewById(R.id.remind).performClick();
		playAndAnswer(play, timeTexts, false);
		assertEquals(R.drawable.cry, face(play));
		assertEquals(0, GameProgress.rightStreak);

		// two more right answers make the three that gate 1 asks for: it is passed
		play.findViewById(R.id.remind).performClick();
		playAndAnswer(play, timeTexts, true);
		assertEquals(R.drawable.smile, face(play));
		play.findViewById(R.id.remind).performClick();
		playAndAnswer(play, timeTexts, true);
		// The third right answer, the last two in a row, passes gate 1, shows the pass face and
		// stores gate 2 as open besides gate 1.
		assertEquals(R.drawable.pass, face(play));
		assertEquals(2, new TollgateStore(context).getTollgates(context).size());
		// con_count becomes 2, the run of the last two right answers.
		assertEquals(Integer.valueOf(2), honours(context).get("con_count"));
	}

	@Test
	public void withNoNetworkNothingDownloads() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		// One round song is given so the screen has something to fetch; without a network it must
		// only toast and make no download file.
		RecordStore.addItem(new HashMap(Map.of("name", "星河漫步", "value", "http://wap.3533.com/mp3/5.mp3", "flag", "right")));
		MusicPlayActivity play = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
		assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(play.getCacheDir(), "downloadingMedia.dat").exists());
	}

	@Test
	public void theRoundEndsWhenNoSongIsLeft() throws Exception {
		MusicPlayActivity play = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
		// newGame left the round empty, so the play screen goes back to the gate list at once and
		// finishes.
		assertEquals(TollGateActivity.class.getName(), nextStarted(play).getComponent().getClassName());
		assertTrue(play.isFinishing());
	}

	@Test
	public void honoursShowTheCountsAndThePercentage() {
		for (int i = 0; i < 4; i++) {
			// Four answers recorded, three of them right: 3 * 100 / 4 gives the 75% checked below.
			HonourStore.recordHonour(context, "count");
		}
		HonourStore.recordHonour(context, "right_count");
		HonourStore.recordHonour(context, "right_count");
		HonourStore.recordHonour(context, "right_count");
		HonourActivity honours = Robolectric.buildActivity(HonourActivity.class).setup().get();
		List<String> shown = texts(honours.findViewById(R.id.grid));
		// On failure the message lists every visible text of the honour grid.
		assertTrue(shown.toString(), shown.containsAll(List.of("4", "3", "75%")));
	}

	@Test
	public void theLauncherResumesTheChosenGateFromTheRingtoneSite() throws Exception {
		// Gate 1 is left chosen, so the launcher shows its rules and loads its round instead of
		// opening the gate list.
		GameProgress.currentGate = 0;
		List<String> loading = List.of(context.getResources().getStringArray(R.array.load));
		// opened twice in one run, the gate still chosen: each time the round loads anew
		for (int opened = 1; opened <= 2; opened++) {
			WelcomeActivity launcher = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			assertEquals("第1关，共10首，答对3首即可过关", ((TextView) launcher.findViewById(R.id.info)).getText().toString());
			waitFor("a loading text", () -> loading.contains(title(launcher)));

			assertEquals(MusicPlayActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
			// Each opening gives 10 songs with mp3 values and names free of any '(', '（' or '《',
			// and at least 10 wrong titles.
			assertEquals(10, RecordStore.getItems().size());
			for (Object song : RecordStore.getItems()) {
				assertTrue(((String) ((Map) song).get("value")).endsWith(".mp3"));
				assertFalse(((String) ((Map) song).get("name")).matches(".*[(（《].*"));
			}
			assertTrue(ErrorMusicHolder.errors.size() >= 10);
		}
	}
}
