/*
 * Robolectric tests of GameLogic on the shared GameTest base. They cover pausing and resuming with
 * time-based recovery, the run-state counter and a save-and-load round trip. They also cover
 * activation tied to the IMEI, daily login rewards, and statistics written to the log.
 */
package com.galvelor.GameLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvelor.GameCore.Prop;
import com.galvelor.mojian.mm.GameTest;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.Screens;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameLogicTest extends GameTest {
	@Test
	public void pauseSavesTimeAndResumeRecoversByTimeAway() {
		toTown();
		assertTrue(GameLogic.media.music.isPlaying());
		logic.moJian.HP = 10;
		logic.kuangZhan.HP = 90;
		controller.pause();
		assertFalse(GameLogic.media.music.isPlaying());
		assertFalse(GameLogic.isRun);
		assertTrue(new File(main.getFilesDir(), "time").exists());

		// Backdating the saved time by ten minutes makes resume see ten minutes away. HP rises
		// from 10 to 60, and from 90 only to 100.
		logic.time = System.currentTimeMillis() - 10 * 60000;
		logic.saveTime();
		// Resume must restore the simplified Chinese locale after it has been switched to English.
		main.getResources().getConfiguration().locale = Locale.ENGLISH;
		controller.resume();
		assertEquals(Locale.SIMPLIFIED_CHINESE, main.getResources().getConfiguration().locale);
		assertEquals(60, logic.moJian.HP);
		assertEquals(100, logic.kuangZhan.HP);
		assertTrue(GameLogic.isRun);
		assertTrue(GameLogic.media.music.isPlaying());
	}

	@Test
	public void runStateCountsLayersAndAddDelayUndoesOneFramesLater() {
		toTown();
		GameLogic.runStateUp();
		GameLogic.runStateUp();
		GameLogic.runStateDown();
		// Two raises and one drop leave the count at 1, which still keeps the game paused.
		assertEquals(1, GameLogic.state);
		assertFalse(GameLogic.isRun);
		logic.addDelay();
		assertEquals(1, GameLogic.state);
		// addDelay lowers the count only after a delay, within 500 ms here; a further drop at zero
		// keeps it at 0.
		Screens.idle(500);
		assertEquals(0, GameLogic.state);
		assertTrue(GameLogic.isRun);
		GameLogic.runStateDown();
		assertEquals(0, GameLogic.state);
	}

	@Test
	public void gameRecordKeepsEverythingItSaves() {
		toTown();
		Prop p = new Prop(1, 2);
		p.num = 3;
		logic.addProp(p);
		p = new Prop(1, 2);
		// A second prop with the same id and type merges into the first, so 3 plus 4 gives one
		// entry of 7, beside the (1, 3) prop.
		p.num = 4;
		logic.addProp(p);
		logic.addProp(new Prop(1, 3));
		Info.equip[7].level = 5;
		Info.taskId = 9;
		Info.teachId = 10;
		logic.gongShou.SP = 7;
		logic.rsSaveGame();
		// newValues resets memory first, so every checked value must come back from the saved
		// record.
		logic.newValues();
		logic.rsLoadGame();
		assertFalse(logic.isRmsDamage());
		assertEquals(2, logic.props.size());
		assertEquals(7, logic.props.elementAt(0).num);
		assertEquals(5, Info.equip[7].level);
		assertEquals(9, Info.taskId);
		assertEquals(10, Info.teachId);
		assertEquals(7, logic.gongShou.SP);
		assertEquals(1, Info.landCount);
	}

	@Test
	public void activationCountsOnlyOnTheSameImei() {
		try {
			MainThread.imei = "111";
			Info.QQZhengBan = 1;
			logic.rsSaveImei();
			Info.QQZhengBan = 0;
			// Entering the menu reloads the activation, which holds only while the IMEI matches
			// the saved one.
			logic.gameStateChangeTo(GameLogic.MENU, 0);
			assertEquals(1, Info.QQZhengBan);
			MainThread.imei = "222";
			logic.gameStateChangeTo(GameLogic.MENU, 0);
			assertEquals(0, Info.QQZhengBan);
		} finally {
			MainThread.imei = null;
			Info.QQZhengBan = 0;
		}
	}

	@Test
	public void newDayGivesADrawAndAsksForARatingFromTheSecondDay() {
		toTown();
		int prizes = Info.prizeCount;
		logic.backToTown();
		assertFront("TestMain");
		assertEquals(1, Info.landCount);

		// Stepping landDay back by one simulates the next day. It brings one more draw and, from
		// the second day on, the rating prompt.
		logic.landDay--;
		logic.backToTown();
		assertEquals(2, Info.landCount);
		assertEquals(prizes + 1, Info.prizeCount);
		assertTrue(Screens.describe(Screens.front()).contains("评个分"));
		Screens.tap("button2");
		assertFront("LandView");
		Screens.tap("exit");

		// With pingjia_sign at 2, no rating prompt appears and the prize screen opens directly.
		Info.pingjia_sign = 2;
		try {
			logic.landDay--;
			logic.backToTown();
			assertFront("LandView");
		} finally {
			Info.pingjia_sign = 0;
		}
	}

	@Test
	public void statisticsReportTheirFigures() {
		Info.rmsOnealValue[48] = 50;
		Info.totalBuyGold = 50;
		Info.totalMoney = 200;
		Info.eachZuanCount[0] = 1;
		Info.eachZuanCount[2] = 3;
		try {
			logic.set_计费点购买金币所占比例();
			logic.set_钻石各计费点次数比();
			logic.set_金币消耗率();
			String logs = ShadowLog.getLogsForTag("MobclickAgent").toString();
			// 25 is 50 bought out of 200 total, and counts of 1 and 3 out of 4 give 25 and 75
			// percent.
			assertTrue(logs, logs.contains("计费点购买金币所占比例: 25"));
			assertTrue(logs, logs.contains("钻石各计费点次数比: 25,0,75,0,0,0"));
			assertTrue(logs, logs.contains("金币消耗率: 75"));
		} finally {
			Info.totalBuyGold = 0;
			Info.totalMoney = 0;
			Info.eachZuanCount[0] = Info.eachZuanCount[2] = 0;
		}
	}
}
