/*
 * Tests the paying and network paths of the game: the SMS gift pack, the revive offer, the shop
 * with and without store billing, the no-save tip, the rating prompt and page, the HTTP replies
 * with the daily ad, and Tapjoy points with ad retries. Each test starts from the activity
 * GameTest launches and drives it through Screens' taps and idles. Results are read from the front
 * window's text, the static Info fields and the reloaded save. Static flags a test changes are put
 * back in finally blocks so the next test starts from the defaults.
 */
package com.galvelor.mojian.mm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.extra.EveryAD;
import com.galvelor.extra.HttpLogic;
import com.galvelor.extra.MyRequest;
import com.galvelor.logic.SmsQQView;
import com.galvelor.logic.Tip;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import mm.purchasesdk.Purchase;

import org.junit.Test;

public class PayTest extends GameTest {
	/**
	 * Yields the front window's class name followed by its visible texts, each after " | ", which
	 * is the form the expected strings below are written in.
	 */
	static String text() {
		return Screens.describe(Screens.front());
	}

	static int gold() {
		return Info.rmsOnealValue[48];
	}

	/** The game record holds the current gold and diamonds. */
	void assertSaved() {
		// Gold and diamonds are zeroed in memory first, so equal values after rsLoadGame can only
		// have come from the stored record.
		int g = gold(), z = Info.zuanCount;
		Info.rmsOnealValue[48] = Info.zuanCount = 0;
		logic.rsLoadGame();
		assertEquals(g, gold());
		assertEquals(z, Info.zuanCount);
	}

	/** A finger down and up, with the main looper left to run later. */
	static void press(String id) {
		// Unlike Screens.tap this does not idle, so the gift test can read the in-progress text
		// and then step the looper itself.
		View v = Screens.find(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The town's shop button, shown as a non-SMS build shows it. */
	static void shop(String id) {
		View v = Screens.find(id);
		v.setVisibility(View.VISIBLE);
		Screens.tap(v);
		assertFront("SmsView");
	}

	// Gift pack by MM SMS: not paid -> failure text, back, close; paid -> goods granted and saved
	@Test
	public void giftPackSmsFailsGoesBackThenPaidGrantsAndSaves() {
		// Tests buying the SMS gift pack, first unpaid and then paid.
		toTown();
		Screens.tap("townSystem");
		Screens.idle(300);
		Screens.tap("giftbutton");
		Screens.tap("pack2");
		// Kept so that the retry at the failure text can be checked to bring back this same offer.
		String offer = "SmsQQView | 立即获得礼包，内含钻石100颗，并额外赠您50万金币。只需6元，是否购买？";
		assertEquals(offer, text());
		ProgressDialog progress = main.getProgressDialog();
		// After the press only the dialog's text has changed; the posted payment work has not run
		// yet.
		press("LButton");
		assertEquals("SmsQQView | 支付中，请稍后···", text());
		// Runs queued main-looper tasks one at a time until the progress dialog opens, so the test
		// sees it open before the unpaid answer closes it; the cap of 50 keeps a dialog that never
		// shows from hanging the test.
		for (int i = 0; i < 50 && !progress.isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(progress.isShowing());
		Screens.idle(100);
		assertFalse(progress.isShowing());
		assertEquals("SmsQQView | 支付失败，是否返回继续购买?", text());
		// On the failure text LButton goes back to the offer, and RButton then closes the dialog
		// and clears logic.smsqq.
		Screens.tap("LButton");
		assertEquals(offer, text());
		Screens.tap("RButton");
		assertNull(logic.smsqq);
		assertFront("GiftView");

		int g = gold(), z = Info.zuanCount;
		// Makes the purchase answer paid for this one buy; the finally puts back the unpaid answer
		// that the other tests expect.
		Purchase.answerPaid(true);
		try {
			Screens.tap("pack2");
			Screens.tap("LButton");
			Screens.idle(100);
		} finally {
			Purchase.answerPaid(false);
		}
		assertEquals("SmsQQView | 购买成功！获得钻石100颗，50万金币，请您查收。", text());
		// The pack adds 500000 gold and 100 diamonds, e.g. 1000 gold becomes 501000.
		assertEquals(g + 500000, gold());
		assertEquals(z + 100, Info.zuanCount);
		assertSaved();
		Screens.tap("LButton");
		assertNull(logic.smsqq);
		// After the dialog closes, the gift view's gold label shows the new total.
		assertTrue(text().contains("金币：" + (g + 500000)));
	}

	// The revive offer declined returns to town with the party restored and the town tip
	@Test
	public void reviveDeclinedReturnsToTownWithFullParty() {
		toTown();
		// Both heroes are set to 1 HP so that the restore to MAXHP after declining can be seen.
		logic.moJian.HP = logic.faShi.HP = 1;
		GameLogic.gameState = 2;
		// The revive dialog is built directly and stored in logic.smsqq, the field the decline
		// clears.
		logic.smsqq = new SmsQQView(main, logic, R.style.dialog_liang, SmsQQView.FUHUO);
		logic.smsqq.show();
		Screens.idle(100);
		assertTrue(text().contains("立即原地满血满蓝复活"));
		Screens.tap("RButton");
		Screens.idle(100);
		assertNull(logic.smsqq);
		// The state was forced to 2 above, so TOWN here shows that declining moved the game to the
		// town.
		assertEquals(GameLogic.TOWN, GameLogic.gameState);
		assertEquals(logic.moJian.MAXHP, logic.moJian.HP);
		assertEquals(logic.faShi.MAXHP, logic.faShi.HP);
		assertEquals("Tip | 英雄回到了城镇，休整后再出发吧！", text());
	}

	// Shop without billing grants and saves; with billing the store answers through BillingInterface; no store
	@Test
	public void shopGrantsAndSavesWithoutBillingAndThroughTheStore() {
		toTown();
		int g = gold();
		shop("townGold");
		Screens.tap("relativeLayout1");
		// The first gold item costs $1.99 and gives 320000 gold.
		assertEquals("Tip | 花费 $1.99 购买 320000金币", text());
		// Without billing, confirming grants the gold and saves at once.
		Screens.tap("buttonL");
		Screens.idle(100);
		assertFront("SmsView");
		assertEquals(g + 320000, gold());
		assertSaved();
		Screens.tap("exit");
		main.IS_BILLING = true;
		// Together with IS_BILLING this makes initBilling report store support; the finally clears
		// both so no other test sees billing on.
		BillingService.answer(Consts.ResponseCode.RESULT_OK);
		try {
			main.initBilling();
			Screens.idle(100);
			assertTrue(MainThread.isSupported);
			int z = Info.zuanCount;
			shop("townZuan");
			Screens.tap("relativeLayout1");
			Screens.tap("buttonL");
			Screens.idle(100);
			// The first diamond item adds 10 diamonds through the store's answer.
			assertEquals(z + 10, Info.zuanCount);
			assertEquals("Tip | 购买成功！", text());
			// A null answer makes initBilling report no support, and the front window then tells
			// of a failed connection.
			BillingService.answer(null);
			main.initBilling();
			Screens.idle(100);
			assertFalse(MainThread.isSupported);
			assertTrue(text().contains("无法连接"));
		} finally {
			main.IS_BILLING = false;
			BillingService.answer(null);
		}
	}

	// Continue without a save shows the tip with its left button only, which closes it
	@Test
	public void continueWithoutSaveShowsTipWithLeftButtonThatCloses() {
		toMenu();
		Screens.tap("oldGame");
		assertEquals("Tip | 没有存档", text());
		// Only the left button is visible on this tip.
		assertEquals(View.VISIBLE, Screens.find("buttonL").getVisibility());
		assertEquals(View.INVISIBLE, Screens.find("buttonM").getVisibility());
		assertEquals(View.INVISIBLE, Screens.find("buttonR").getVisibility());
		// A one-element array lets the lambda record which button was pressed.
		int[] which = { 0 };
		((Tip) Screens.front()).setButtonM(R.drawable.icon, (d, w) -> which[0] = w);
		// The tap goes straight to the invisible middle button's view, and the listener set above
		// must receive BUTTON_NEUTRAL.
		Screens.tap("buttonM");
		assertEquals(DialogInterface.BUTTON_NEUTRAL, which[0]);
		Screens.tap("buttonL");
		assertFront("MenuView");
	}

	// Rating prompt later/now, the rating page, Back in it goes back a page then closes
	@Test
	public void ratingLaterAsksAgainNowOpensPageAndWebBackGoesBackThenCloses() {
		toTown();
		String url = main.getString(R.string.assess_url);
		// The rating sign is static and outlives the test, so it is saved here and restored in the
		// finally.
		byte sign = Info.pingjia_sign;
		try {
			main.googlePalyTips();
			assertTrue(text().contains("喜欢魔剑吗"));
			// button2 puts the rating off: the sign must not become 2, so the prompt can come
			// again.
			Screens.tap("button2");
			assertFront("TestMain");
			assertFalse(Info.pingjia_sign == 2);
			main.googlePalyTips();
			// button1 sets the sign to 2 and starts a VIEW intent for the rating URL.
			Screens.tap("button1");
			assertFront("TestMain");
			assertEquals(2, Info.pingjia_sign);
			Intent it = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, it.getAction());
			assertEquals(url, it.getDataString());
		} finally {
			Info.pingjia_sign = sign;
		}
		main.connectGooglePlay();
		WebView web = (WebView) Screens.find("webView");
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// With two history entries, the first Back goes back one page and keeps the window open;
		// the second Back closes it.
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).pushEntryToHistory(url + "/2");
		Screens.back();
		assertFront("WebNet");
		assertEquals(url, web.getUrl());
		Screens.back();
		assertFront("TestMain");
		// Opened once more to check that cancelling the dialog also closes it.
		main.connectGooglePlay();
		((Dialog) Screens.front()).cancel();
		assertFront("TestMain");
	}

	// Switch, gift-box and ad replies from a local server (and bad ones); the daily ad shows, opens, closes
	@Test
	public void networkRepliesFillHttpLogicAndDailyAdShowsOpensAndCloses() throws Exception {
		// The image reply is a real PNG from the app's assets, so the ad bitmap can be decoded.
		byte[] png = main.getAssets().open("interface/tips.png").readAllBytes();
		List<String> asked = new Vector<String>();
		// Port 0 lets the system choose a free port; every request path is logged in asked.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String u = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", x -> {
			String p = x.getRequestURI().getPath();
			asked.add(p);
			// Worked replies: "00010" from /z becomes {0,0,0,1,0}; the /i fields split on "|" give
			// id 7, then the image, page and click URLs.
			byte[] b = p.equals("/img") ? png : (p.equals("/z") ? "00010" : p.equals("/s") ? "01"
					: p.equals("/i") ? "7|" + u + "img|" + u + "page|" + u + "click"
					: p.equals("/g") ? "{\"apps\":[{\"id\":\"7\"}]}" : p.equals("/e") ? "<html>error</html>" : "{}").getBytes();
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		try {
			HttpLogic h = main.httpLogic = new HttpLogic(main, main);
			// Four bad replies (a short one, an empty object, an unreachable port and HTML) must
			// leave the switch array zeroed, the gift box null and Tapjoy off.
			new MyRequest(h, 0, u + "s", "", "POST", (byte) 0).run();
			new MyRequest(h, 2, u + "x", "", "GET", (byte) 0).run();
			new MyRequest(h, 0, "http://127.0.0.1:1/z", "", "POST", (byte) 0).run();
			new MyRequest(h, 0, u + "e", "", "POST", (byte) 0).run();
			// Even with 0, idle makes one pass, running the tasks posted to the main looper.
			Screens.idle(0);
			assertArrayEquals(new byte[5], h.onOffReturnValue);
			assertNull(h.giftBoxReturnValue);
			assertFalse(main.TAP_JOY);
			// The fourth switch digit, 1, turns TAP_JOY on.
			new MyRequest(h, 0, u + "z", "b=1", "POST", (byte) 0).run();
			Screens.idle(0);
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 0 }, h.onOffReturnValue);
			assertTrue(main.TAP_JOY);
			new MyRequest(h, 2, u + "g", h.giftBoxContent, "GET", (byte) 0).run();
			assertArrayEquals(new int[] { 7 }, h.giftBoxReturnValue);
			new MyRequest(h, 1, u + "i", h.everyDayADUrlContent, "POST", (byte) 0).run();
			// Index 2 of the "|" fields is the page URL.
			assertEquals(u + "page", h.everyDayReturnValue[2]);
			// EVERY_AD is set only after the image arrives, so it is polled for up to 100 rounds
			// of 50 ms.
			for (int i = 0; i < 100 && !main.EVERY_AD; i++) {
				Screens.idle(50);
			}
			assertTrue(main.EVERY_AD);
			EveryAD ad = new EveryAD(main);
			ad.show();
			// The ad's background must be the very bitmap that HttpLogic downloaded.
			assertSame(h.returnBitmap, ((BitmapDrawable) Screens.find("everyLayout").getBackground()).getBitmap());
			// "yes" loads the page in the web view and requests the click URL, which the server
			// logs.
			Screens.tap("yes");
			assertEquals(u + "page", shadowOf((WebView) Screens.find("webView")).getLastLoadedUrl());
			for (int i = 0; i < 100 && !asked.contains("/click"); i++) {
				Screens.idle(50);
			}
			assertTrue(asked.toString(), asked.contains("/click"));
			// Back in the page returns to the ad, and "no" closes it.
			Screens.back();
			assertFront("EveryAD");
			Screens.tap("no");
			assertFalse(ad.isShowing());
		} finally {
			// Stopping in the finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	// Tapjoy points add gold with a tip and are saved; a failing ad banner stops retrying
	@Test
	public void tapjoyPointsAddGoldWithTipAndFailedAdRetriesTenTimes() {
		toMenu();
		// Points are earned at the menu, before any game exists.
		main.earnedTapPoints(100);
		Screens.idle(400);
		assertFalse(main.quit); // no game to save yet: the game goes on
		// Closes the tip, then starts a new game the same way toTown does.
		Screens.tap("buttonR");
		Screens.tap("newGame");
		Screens.idle(1200);
		Screens.tap("exit");
		Screens.idle(300);
		int g = gold(), total = Info.totalTapJoyGold;
		// 300 points add 300 to gold and to totalTapJoyGold.
		main.earnedTapPoints(300);
		Screens.idle(400);
		assertEquals(g + 300, gold());
		assertEquals(total + 300, Info.totalTapJoyGold);
		assertEquals("Tip | 获得金币：300", text());
		assertSaved();
		Screens.tap("buttonR");
		assertFront("TestMain");
		// The ad flag is turned on and the shared adView cleared, so the system dialog builds a
		// new banner; both are put back in the finally.
		main.ADMOB = true;
		BaseDialog.adView = null;
		try {
			Screens.tap("townSystem");
			Screens.idle(300);
			// the load in setAdView, the one in onStart, then 10 retries
			assertEquals(12, ((BaseDialog) logic.system).adCount);
			// After a further 300 ms the count is still 12, so the retries have stopped.
			Screens.idle(300);
			assertEquals(12, ((BaseDialog) logic.system).adCount);
		} finally {
			main.ADMOB = false;
			BaseDialog.adView = null;
		}
	}
}
