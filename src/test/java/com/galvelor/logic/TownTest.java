/*
 * Robolectric UI tests that drive the town and its dialogs by tapping views through Screens. Each
 * test then checks the front screen, its description text, GameLogic fields and the save file.
 * Helpers open the system menu, locate the tutorial pointer and walk tutorial steps. Several tests
 * change static Info or GameLogic fields and restore them in finally blocks.
 */
package com.galvelor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvelor.GameCore.Prop;
import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Anim;
import com.galvelor.GameTool.Const;
import com.galvelor.mojian.mm.GameTest;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;
import com.galvelor.mojian.mm.Screens;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class TownTest extends GameTest {
	/**
	 * The front screen as text: its name, then its view texts joined with " | ", as the expected
	 * strings show.
	 */
	static String describe() {
		return Screens.describe(Screens.front());
	}

	void openSystem() {
		Screens.tap("townSystem");
		Screens.idle(400);
		assertFront("SystemView");
	}

	boolean saved() {
		// The "game" save file. Tests delete it before an action, so its presence afterwards
		// proves that action saved.
		return main.getFileStreamPath("game").exists();
	}

	@Test
	public void optionsTurnMusicAndSoundOnAndOff() {
		toMenu();
		Screens.tap("option");
		assertFront("OptionView");
		assertTrue(GameLogic.media.music.isPlaying());
		// Music off is stored as volume 0 and pauses the player; turning it back on restores
		// volume 8.
		Screens.tap("music");
		assertEquals(0, GameLogic.media.musicVolume);
		assertFalse(GameLogic.media.music.isPlaying());
		assertTrue(describe().contains("音乐：关"));
		Screens.tap("music");
		assertEquals(8, GameLogic.media.musicVolume);
		assertTrue(GameLogic.media.music.isPlaying());
		Screens.tap("sound");
		assertFalse(GameLogic.media.sound);
		// Each toggle relabels both buttons, so the labels show music on and sound off together.
		assertTrue(describe(), describe().contains("音乐：开 | 音效：关"));
		Screens.tap("sound");
		assertTrue(GameLogic.media.sound);
		Screens.tap("exit");
		assertFront("MenuView");
		assertNull(logic.option);
	}

	@Test
	public void townButtonsOpenMapSystemAndPrize() {
		toTown();
		// In this setup the gold and diamond shop buttons stay hidden.
		assertEquals(View.GONE, Screens.find("townGold").getVisibility());
		assertEquals(View.GONE, Screens.find("townZuan").getVisibility());
		String[][] opens = { { "townMap", "MapView", "button1" }, { "townSystem", "SystemView", "imageView1" },
				{ "townPrize", "LandView", "exit" } };
		for (String[] o : opens) {
			Screens.tap(o[0]);
			assertFront(o[1]);
			// Each dialog pauses the game while open, and closing it with its own control must
			// resume the game.
			assertFalse(GameLogic.isRun);
			Screens.idle(400);
			Screens.tap(o[2]);
			Screens.idle(400);
			assertFront("TestMain");
			assertTrue(o[1], GameLogic.isRun);
		}
	}

	@Test
	public void mapColoursTheTaskPulsesItsButtonAndOpensTheAreas() {
		toTown();
		Screens.tap("townMap");
		assertFront("MapView");
		mapHint();
		String text = logic.getTaskText();
		String[] areas = main.getResources().getStringArray(R.array.area);
		for (int i = 0; i < 5; i++) {
			Screens.tap("townMap");
			Screens.tap("button" + (i + 2));
			// Area buttons button2 to button6 open areas 0 to 4; the back label is dropped from
			// the description before comparing.
			assertEquals("SmallMapView | " + areas[i] + " | " + text, describe().replace(" | 回城", ""));
			Screens.tap("back");
			assertFront("TestMain");
			assertNull(logic.smallMapView);
		}
	}

	void mapHint() {
		Spanned hint = (Spanned) ((TextView) Screens.find("textView1")).getText();
		String text = hint.toString();
		// The hint names a place and a target, each coloured with WORD_COLOR 1 and 2 over exactly
		// its own characters.
		assertEquals("前往幽暗森林，清除林间的野狼群", text);
		ForegroundColorSpan[] spans = hint.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(2, spans.length);
		String[] marked = { "幽暗森林", "野狼群" };
		for (int i = 0; i < 2; i++) {
			assertEquals(text.indexOf(marked[i]), hint.getSpanStart(spans[i]));
			assertEquals(text.indexOf(marked[i]) + marked[i].length(), hint.getSpanEnd(spans[i]));
			assertEquals(Const.WORD_COLOR[i + 1], spans[i].getForegroundColor());
		}
		assertNull(Screens.find("button2").getAnimation());
		Screens.idle(300);
		// After 300 ms only button2 pulses, with the shared turnBig animation.
		assertSame(Anim.turnBig, Screens.find("button2").getAnimation());
		assertNull(Screens.find("button3").getAnimation());
		Screens.tap("button1");
		assertFront("TestMain");
		assertNull(logic.mapView);
	}

	@Test
	public void dailyPrizeDrawsCollectsAndSaves() throws Exception {
		long money = Info.totalMoney, zuans = Info.totalZuan;
		try {
			prizeDay();
		} finally {
			Info.totalMoney = money;
			Info.totalZuan = zuans;
		}
	}

	void prizeDay() throws Exception {
		toMenu();
		Screens.tap("newGame");
		Screens.idle(1200);
		assertFront("LandView");
		assertTrue(describe(), describe().contains("累计登录1天 | 剩余抽奖次数：1"));
		LandView land = logic.land;
		View draw = Screens.find("imageButton2");
		Screens.tap(draw);
		// The draw button hides while the draw runs and the draw count drops at once. After 900 ms
		// the button shows again with the prize amount.
		assertEquals(View.INVISIBLE, draw.getVisibility());
		assertEquals(0, Info.prizeCount);
		Screens.idle(900);
		assertEquals(View.VISIBLE, draw.getVisibility());
		int t = land.landType, n = land.landCount, gold = Info.rmsOnealValue[48], zuan = Info.zuanCount;
		assertTrue(describe(), describe().contains(" | X " + n));
		Screens.tap(draw);
		// The second tap collects the prize. Type 0 adds gold, type 1 adds diamonds, and a higher
		// type adds one prop with id type - 2, prop type 2 and the drawn count.
		assertEquals(gold + (t == 0 ? n : 0), Info.rmsOnealValue[48]);
		assertEquals(zuan + (t == 1 ? n : 0), Info.zuanCount);
		// props is private in GameLogic, so reflection reads it.
		Field f = GameLogic.class.getDeclaredField("props");
		f.setAccessible(true);
		List<?> props = (List<?>) f.get(logic);
		assertEquals(t > 1 ? 1 : 0, props.size());
		if (t > 1) {
			Prop p = (Prop) props.get(0);
			assertEquals(t - 2, p.id);
			assertEquals(2, p.type);
			assertEquals(n, p.num);
		}
		assertTrue(describe().contains("剩余抽奖次数：0"));
		// With no draws left, a tap only resets the view to state 0 and landType -1; the gold
		// stays as collected.
		Screens.tap(draw);
		Screens.idle(900);
		assertEquals(0, land.state);
		assertEquals(-1, land.landType);
		assertEquals(gold + (t == 0 ? n : 0), Info.rmsOnealValue[48]);
		Info.prizeCount = 1;
		Screens.tap(draw);
		land.landType = 0; // gold, drawn but not collected: exit grants it
		land.landCount = 7;
		main.deleteFile("game");
		Screens.tap("exit");
		Screens.idle(500);
		assertFront("TestMain");
		assertNull(logic.land);
		assertTrue(saved());
		assertEquals(gold + (t == 0 ? n : 0) + 7, Info.rmsOnealValue[48]);
	}

	@Test
	public void landAreaDrawsByTheWeightsOfItsRow() {
		int prizeCount = Info.prizeCount;
		LandView land = new LandView(main, logic);
		try {
			int lo = 100, hi = -1, pairs = 0;
			Set<String> seen = new HashSet<String>();
			for (int prize : new int[] { 1, 4, 7, 12 }) {
				Info.prizeCount = prize;
				// Prize counts above 7 share the last row, so 12 uses row 6.
				int row = Math.min(prize - 1, 6);
				int[] hits = new int[Info.landAreaLen];
				for (int k = 0; k < 20000; k++) {
					land.landArea(Info.landAreaLen);
					lo = Math.min(lo, land.rate);
					hi = Math.max(hi, land.rate);
					int b = -1;
					for (int i = 0; i < Info.landInfo.length; i++) {
						for (int j = 0; j < Info.landInfo[i].length; j += 2) {
							// Each result must match a (type, count) pair in some bucket of
							// landInfo; when pairs repeat, the last bucket wins.
							if (Info.landInfo[i][j] == land.landType && Info.landInfo[i][j + 1] == land.landCount) {
								b = i;
							}
						}
					}
					assertTrue(land.landType + "," + land.landCount, b >= 0);
					hits[b]++;
					seen.add(land.landType + "," + land.landCount);
				}
				for (int b = 0; b < hits.length; b++) {
					double p = Info.landArea[row * Info.landAreaLen + b] / 100.0;
					// Each bucket's hits must lie within five standard deviations of its weight.
					// For example, a weight of 30 expects 6000 hits with a tolerance of about 324.
					assertEquals("row " + row + " bucket " + b, 20000 * p, hits[b], 5 * Math.sqrt(20000 * p * (1 - p)));
				}
			}
			for (int[] bucket : Info.landInfo) {
				pairs += bucket.length / 2;
			}
			// The random rate must reach both ends of 0 to 99, and every pair in landInfo must
			// come up at least once.
			assertEquals(0, lo);
			assertEquals(99, hi);
			assertEquals(pairs, seen.size());
		} finally {
			Info.prizeCount = prizeCount;
		}
	}

	@Test
	public void systemMenuLocksEntriesInTheTutorialAndOpensEachScreen() throws Exception {
		int zhengBan = Info.QQZhengBan;
		try {
			toTown();
			openSystem();
			// open and locked entries show their localized word images (/interface/zh/s0, ts1)
			for (String entry : new String[] { "propertybutton", "equipbutton" }) {
				assertNotNull(((BitmapDrawable) ((ImageView) Screens.find(entry)).getDrawable()).getBitmap());
			}
			// and every version's folder holds the same images as zh
			for (String dir : new String[] { "interface/", "wz/" }) {
				for (String version : MainThread.versionStr) {
					assertEquals(dir + version, List.of(main.getAssets().list(dir + "zh")), List.of(main.getAssets().list(dir + version)));
				}
			}
			// During the tutorial, the equipment and picture entries only show a "not opened" tip,
			// which buttonR closes.
			for (String locked : new String[] { "equipbutton", "picturebutton" }) {
				Screens.tap(locked);
				assertEquals("Tip | 未开启", describe());
				Screens.tap("buttonR");
				assertFront("SystemView");
			}
			// The three SMS entries stay hidden until QQZhengBan is 1.
			for (int i = 0; i < 3; i++) {
				assertEquals(View.GONE, Screens.find("sms" + i).getVisibility());
			}
			Screens.tap("imageView1");
			assertFront("TestMain");
			assertNull(logic.system);
			assertTrue(GameLogic.isRun);
			// Leaving the tutorial and setting QQZhengBan unlocks every entry. Each entry must
			// open its screen and close back to the menu.
			GameLogic.isTeach = false;
			Info.QQZhengBan = 1;
			openSystem();
			String[][] entries = { { "propertybutton", "StatusView", "exit" }, { "equipbutton", "EquipUpView", "exit" },
					{ "giftbutton", "GiftView", "exit" }, { "missionbutton", "MissionView", "exit" },
					{ "picturebutton", "PictureView", "exit" }, { "systembutton", "PauseView", "resume" } };
			for (String[] e : entries) {
				Screens.tap(e[0]);
				assertFront(e[1]);
				Screens.tap(e[2]);
				assertFront("SystemView");
			}
			for (int i = 0; i < 3; i++) {
				assertEquals(View.VISIBLE, Screens.find("sms" + i).getVisibility());
			}
		} finally {
			Info.QQZhengBan = zhengBan;
		}
	}

	/** Every image inside a text has its picture. */
	static void assertImages(View v) {
		// Walks the view tree depth first; each ImageSpan must carry a bitmap, which means its
		// asset path resolved.
		if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
			Spanned s = (Spanned) ((TextView) v).getText();
			for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
				assertNotNull(span.getSource(), ((BitmapDrawable) span.getDrawable()).getBitmap());
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			assertImages(((ViewGroup) v).getChildAt(i));
		}
	}

	int progress(String bar) {
		return ((ProgressBar) Screens.find(bar)).getProgress();
	}

	@Test
	public void statusShowsEachMembersBarsAndStats() {
		toTown();
		logic.kuangZhan.HP = 40;
		Info.rmsOnealValue[12] = 2;
		Info.rmsOnealValue[13] = 150;
		openSystem();
		Screens.tap("propertybutton");
		// Word images appear as <number> in the description. After tab2, the second member reads
		// 40 of 100 HP and 50 of 200 XP.
		assertEquals("StatusView | <59> | 1 | 100/100 | 50/50 | 0/100 | <25> | 20+10 | <26> | 10+10 | <27> | 10+20 | <68> | 5+0",
				describe());
		assertEquals(100, progress("hp"));
		assertEquals(0, progress("xp"));
		assertImages(Screens.find("relativeLayout"));
		Screens.tap("tab2");
		assertEquals("StatusView | <60> | 2 | 40/100 | 50/50 | 50/200 | <25> | 20+10 | <26> | 10+10 | <27> | 10+20 | <68> | 5+0",
				describe());
		assertEquals(40, progress("hp"));
		assertEquals(100, progress("mp"));
		// Bars hold percentages: 40 of 100 gives 40, and 50 of 200 gives 25.
		assertEquals(25, progress("xp"));
		assertImages(Screens.find("relativeLayout"));
	}

	@Test
	public void equipmentUpgradesOnlyWhenTheGoldCoversIt() {
		toTown();
		GameLogic.isTeach = false;
		openSystem();
		Screens.tap("equipbutton");
		assertFront("EquipUpView");
		// Row tag 4 is member 0's weapon. The first upgrade from level 0 costs 1000 and leaves
		// 1620 gold.
		Screens.tap(Screens.find("table").findViewWithTag(4));
		assertEquals(1620, Info.rmsOnealValue[48]);
		assertEquals(1, Info.equip[4].level);
		assertEquals(10, Info.equip[4].wap);
		// Exactly 2000 gold covers the level 1 cost of 2000, so the upgrade runs, spends it all
		// and saves.
		Info.rmsOnealValue[48] = 2000;
		main.deleteFile("game");
		Screens.tap(Screens.find("table").findViewWithTag(4));
		assertEquals(0, Info.rmsOnealValue[48]);
		assertEquals(2, Info.equip[4].level);
		assertEquals(15, Info.equip[4].wap);
		assertEquals(15, Info.equip[4].map);
		// The stored attack values at offsets 4 and 5 of member 0's block also rise by 5.
		assertEquals(35, Info.rmsOnealValue[4]);
		assertEquals(25, Info.rmsOnealValue[5]);
		assertTrue(saved());
		assertTrue(describe(), describe().contains("金币：0 | 魔剑 | 头盔 | 等级 1 | 防御 5 | 升级 2000金币"));
		assertTrue(describe().contains("武器 | 等级 2 | 攻击 15 / 魔法 15 | 升级 3000金币"));
	}

	@Test
	public void giftPacksOpenTheirSmsPurchase() {
		toTown();
		GameLogic.isTeach = false;
		try {
			openSystem();
			Screens.tap("giftbutton");
			for (int t = 2; t <= 4; t++) {
				Screens.tap("pack" + t);
				assertFront("SmsQQView");
				// Pack t opens an SMS purchase of type t, and RButton closes it back to the gift
				// screen.
				assertEquals(t, logic.smsqq.smsType);
				Screens.tap("RButton");
				assertFront("GiftView");
				assertNull(logic.smsqq);
			}
		} finally {
			// Clears the static SmsQQView.smsview so later tests start without this one.
			SmsQQView.smsview = null;
		}
	}

	/** The tutorial pointer, alone in its layer, near the button it points at. */
	View pointer(String target) {
		ViewGroup layer = (ViewGroup) Screens.find("systemabsout");
		assertEquals(1, layer.getChildCount());
		View p = layer.getChildAt(0), t = Screens.find(target);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) p.getLayoutParams();
		int[] at = new int[2], in = new int[2];
		t.getLocationInWindow(at);
		layer.getLocationInWindow(in);
		// Pointer coordinates are relative to the layer, so the layer's window origin is added.
		// For a 40-pixel-high target at y 300, the pointer's top must lie between 220 and 300, and
		// its x within one target width.
		int x = in[0] + lp.x, y = in[1] + lp.y, h = t.getHeight();
		assertTrue(target + " " + x + "," + y, h > 0 && Math.abs(x - at[0]) <= t.getWidth() && y >= at[1] - 2 * h && y <= at[1]);
		return p;
	}

	void step(int id, String target, String opens) {
		// The wait lets the pointer appear before its step id is checked.
		Screens.idle(300);
		assertEquals(id, Info.teachId);
		Screens.tap(pointer(target));
		assertFront(opens);
	}

	@Test
	public void tutorialPointerLeadsThroughTheSystemMenu() {
		toTown();
		assertTrue(GameLogic.isTeach);
		openSystem();
		// Expected step ids are 3, 5, 8, 10, 14, 17, 19 and 21; tapping each pointer opens the
		// screen it marks.
		step(3, "giftbutton", "GiftView");
		Screens.tap("exit");
		step(5, "imageView1", "TestMain");
		assertNull(logic.system);
		openSystem();
		step(8, "equipbutton", "EquipUpView");
		// Gold is checked at two equipment steps: 2000 at the first and 2380 at the later one.
		assertEquals(2000, Info.rmsOnealValue[48]);
		Screens.tap("exit");
		step(10, "imageView1", "TestMain");
		openSystem();
		// Step 14 first points at the picture entry, whose tap stays on the system menu, and then
		// at equipment under the same id.
		step(14, "picturebutton", "SystemView");
		step(14, "equipbutton", "EquipUpView");
		Screens.tap("exit");
		step(17, "giftbutton", "GiftView");
		Screens.tap("exit");
		step(19, "equipbutton", "EquipUpView");
		assertEquals(2380, Info.rmsOnealValue[48]);
		Screens.tap("exit");
		step(21, "imageView1", "TestMain");
		// After step 21 the tutorial is over, no pointer remains, and all six sign flags are 1.
		assertFalse(GameLogic.isTeach);
		openSystem();
		Screens.idle(300);
		assertEquals(0, ((ViewGroup) Screens.find("systemabsout")).getChildCount());
		assertEquals("[1, 1, 1, 1, 1, 1]", java.util.Arrays.toString(Info.sign));
	}

	@Test
	public void pauseContinuesOrSavesAndGoesToTheMainMenu() {
		toTown();
		openSystem();
		Screens.tap("systembutton");
		assertFront("PauseView");
		Screens.tap("resume");
		assertFront("SystemView");
		// Resume closes only the pause dialog and leaves the system menu open.
		assertNull(logic.system.pause);
		Screens.tap("systembutton");
		main.deleteFile("game");
		// Main menu closes both dialogs, returns to MenuView and writes a fresh save.
		Screens.tap("mainMenu");
		assertFront("MenuView");
		assertNull(logic.system);
		assertTrue(saved());
	}

	@Test
	public void missionPicturesAndAboutShowTheirContent() {
		toMenu();
		logic.about = new AboutView(main, logic);
		logic.about.show();
		assertTrue(describe().startsWith("AboutView | 魔剑"));
		// The about dialog also closes from a tap on its text.
		Screens.tap("text");
		assertFront("MenuView");
		assertNull(logic.about);
		Screens.tap("newGame");
		// A new game opens the daily prize screen first, which exit closes here.
		Screens.idle(1200);
		Screens.tap("exit");
		GameLogic.isTeach = false;
		openSystem();
		Screens.tap("missionbutton");
		assertTrue(describe(), describe().endsWith(" | 前往幽暗森林，清除林间的野狼群"));
		Screens.tap("exit");
		Screens.tap("picturebutton");
		assertTrue(describe(), describe().endsWith(" | <59> | <60> | <61> | <62>"));
		ViewGroup table = (ViewGroup) Screens.find("table");
		for (int i = 0; i < 4; i++) {
			ImageView head = (ImageView) ((ViewGroup) table.getChildAt(i)).getChildAt(0);
			// assertSame proves each head shows the very bitmap held in Info.DigMap.
			assertSame(Info.DigMap[i], ((BitmapDrawable) head.getDrawable()).getBitmap());
		}
		Screens.tap("exit");
		assertFront("SystemView");
		assertNull(logic.pictureView);
	}
}
