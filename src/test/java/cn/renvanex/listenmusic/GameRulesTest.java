/*
 * Checks the rules the game's screens rely on, each test starting from Steps.newGame: choosing a
 * gate zeroes its right counts, LevelUnlocker needs both a gate's right count and its streak and
 * stores the next gate once, ItemListBuilder builds the choices, ErrorMusicHolder drops
 * duplicates, MusicXmlHandler joins chunked text, and HonourStore counts answers and keeps a
 * percentage.
 */
package cn.renvanex.listenmusic;

import static cn.renvanex.listenmusic.Steps.honours;
import static cn.renvanex.listenmusic.Steps.newGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.GridView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.renvanex.listenmusic.activity.TollGateActivity;
import cn.renvanex.listenmusic.data.ErrorMusicHolder;
import cn.renvanex.listenmusic.data.GameProgress;
import cn.renvanex.listenmusic.data.TollGateRecord;
import cn.renvanex.listenmusic.parser.MusicXmlHandler;
import cn.renvanex.listenmusic.provider.HonourStore;
import cn.renvanex.listenmusic.provider.TollgateStore;
import cn.renvanex.listenmusic.util.ItemListBuilder;
import cn.renvanex.listenmusic.util.LevelUnlocker;

/** The rules that the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		newGame(context);
	}

	/**
	 * Maps compare by content, so containsAll and the list equality below match songs by their
	 * name and flag.
	 */
	private static Map song(String name, String flag) {
		Map song = new HashMap();
		song.put("name", name);
		song.put("flag", flag);
		return song;
	}

	/**
	 * Open gates as stored, by zero-based index, in the order the store returns them.
	 */
	private List<Integer> openGates() {
		List<Integer> gates = new ArrayList<Integer>();
		for (Object record : new TollgateStore(context).getTollgates(context)) {
			gates.add(((TollGateRecord) record).getTollGate());
		}
		return gates;
	}

	@Test
	public void choosingAGateStartsItsRightAnswersAtZero() {
		// Counts left from play must be reset by choosing a gate, from 3 down to 0.
		GameProgress.rightCount = 3;
		GameProgress.rightStreak = 3;
		TollGateActivity gates = Robolectric.buildActivity(TollGateActivity.class).setup().get();
		((GridView) gates.findViewById(R.id.grid)).getChildAt(0).performClick();
		assertEquals(0, GameProgress.rightCount);
		assertEquals(0, GameProgress.rightStreak);
	}

	@Test
	public void aGateUnlocksTheNextAtItsRightAnswersWithItsStreak() {
		// gate 5 asks for 4 right answers, 2 of them in a row
		GameProgress.currentGate = 4;
		GameProgress.rightCount = 4;
		GameProgress.rightStreak = 1;
		// Four right, but a streak of only 1: not unlocked.
		assertFalse(LevelUnlocker.unlockLevel(4, context));
		GameProgress.rightCount = 3;
		GameProgress.rightStreak = 3;
		// A streak of 3, but only 3 right: not unlocked either, so both numbers must be reached.
		assertFalse(LevelUnlocker.unlockLevel(4, context));
		assertEquals(List.of(0), openGates());

		GameProgress.rightCount = 4;
		GameProgress.rightStreak = 2;
		// Four right with a streak of 2 meets both, and gate index 5, the one after currentGate 4,
		// is stored.
		assertTrue(LevelUnlocker.unlockLevel(4, context));
		assertEquals(List.of(0, 5), openGates());
		// unlocking again stores the gate once
		assertTrue(LevelUnlocker.unlockLevel(4, context));
		assertEquals(List.of(0, 5), openGates());
	}

	@Test
	public void theChoicesHoldTheSongOnceAndThreeOthers() {
		// a wrong song under the right one's title gives way to it
		ErrorMusicHolder.errors.addAll(List.of(song("甲", "error"), song("乙", "error"), song("丙", "error")));
		List choices = ItemListBuilder.buildList(song("甲", "right"));
		// Only two other wrong songs remain, so the list holds three choices, not four.
		assertEquals(3, choices.size());
		assertTrue(choices.containsAll(List.of(song("甲", "right"), song("乙", "error"), song("丙", "error"))));

		// fewer than three wrong songs, one of them twice: each stands once
		ErrorMusicHolder.errors.clear();
		ErrorMusicHolder.errors.addAll(List.of(song("乙", "error"), song("乙", "error")));
		assertEquals(1, ErrorMusicHolder.getErrors().size());
	}

	@Test
	public void anIndentedSongListGivesEachSongsWholeNameAndValue() throws Exception {
		// as XmlDownloader reads it; the parser hands the name on in three chunks
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		String list = "<musics>\n  <music>\n    <name>雨 &amp; 风</name>\n    <value>http://wap.3533.com/mp3/1.mp3</value>\n  </music>\n</musics>";
		// The handler puts its flag into each song it reads, and the songs go into
		// ErrorMusicHolder.errors.
		factory.newSAXParser().parse(new ByteArrayInputStream(list.getBytes(StandardCharsets.UTF_8)), new MusicXmlHandler("error"));
		// One song, its name joined back across the entity, with no whitespace from between the
		// tags taken into name or value.
		assertEquals(List.of(Map.of("name", "雨 & 风", "value", "http://wap.3533.com/mp3/1.mp3", "flag", "error")), ErrorMusicHolder.errors);
	}

	@Test
	public void honoursCountAndKeepTheLongestStreak() {
		HonourStore.recordHonour(context, "right_count");
		HonourStore.recordHonour(context, "right_count");
		HonourStore.recordHonour(context, "count");
		HonourStore.recordHonour(context, "count");
		HonourStore.recordHonour(context, "count");
		HonourStore.updateConCount(context, 2);
		HonourStore.updateConCount(context, 1);
		// Two right of three counted gives 2 * 100 / 3 = 66.67, kept as 66; con_count keeps the
		// larger of 2 and 1.
		assertEquals(Map.of("right_count", 2, "first", 1, "count", 3, "con_count", 2, "precent", 66), honours(context));
	}
}
