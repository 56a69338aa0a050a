/*
 * Town screen. It builds the GameLogic, loads the prize icons and the town background, and wires
 * the five town buttons. The background is painted only while the game is in TOWN state. Each
 * frame, updata forwards to logic.updata, and clickProcess opens the dialog for a tapped town
 * button.
 */
package com.galvelor.logic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseView;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 游戏画面：城镇背景与城镇按钮，每帧执行游戏逻辑
 */
public class GameView extends BaseView {
	public GameLogic logic;
	/** 道具图标，imgProp[118] 为抽奖奖品 */
	public Bitmap[][] imgProp = new Bitmap[119][];
	public Tip tipView;
	Bitmap town;
	int[] townId = { R.id.townMap, R.id.townSystem, R.id.townPrize, R.id.townGold, R.id.townZuan };

	public GameView() {
		main = MainThread.getInstance();
		logic = new GameLogic(main, this);
		imgProp[118] = new Bitmap[8];
		for (int i = 0; i < imgProp[118].length; i++) {
			imgProp[118][i] = AndroidUtil.readBitMap("/prop/" + i + ".png");
		}
		town = AndroidUtil.readBitMap("/interface/town.png");
		for (int i = 0; i < townId.length; i++) {
			View b = main.findViewById(townId[i]);
			b.setOnClickListener(main);
			// 金币、钻石商店只在非短信版
			if (i > 2 && !main.SMS) {
				b.setVisibility(View.VISIBLE);
			}
		}
	}

	public void updata() {
		logic.updata();
	}

	/** 在城镇时画背景；没有画布时跳过 */
	public void buildGraphics() {
		if (GameLogic.gameState != GameLogic.TOWN) {
			return;
		}
		Canvas canvas = surfaceHoler.lockCanvas();
		if (canvas != null) {
			// A null source rectangle stretches the whole bitmap over the canvas.
			canvas.drawBitmap(town, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			surfaceHoler.unlockCanvasAndPost(canvas);
		}
	}

	/** 城镇按钮 */
	public void clickProcess(View v) {
		switch (v.getId()) {
		case R.id.townMap:
			// Each button opens its dialog only while the matching GameLogic field is null, so
			// repeated taps cannot stack copies. runStateUp first pauses the game logic, and the
			// dialog's close path must bring the count back down.
			if (logic.mapView == null) {
				GameLogic.runStateUp();
				logic.mapView = new MapView(main, logic);
				logic.mapView.show();
			}
			break;
		case R.id.townSystem:
			if (logic.system == null) {
				GameLogic.runStateUp();
				// 显示之后才设置，onStart 据此只在从子界面返回时再显示教学指针
				SystemView system = new SystemView(main, logic);
				system.show();
				logic.system = system;
			}
			break;
		case R.id.townPrize:
			if (logic.land == null) {
				GameLogic.runStateUp();
				logic.land = new LandView(main, logic);
				logic.land.show();
			}
			break;
		case R.id.townGold:
		case R.id.townZuan:
			if (logic.sms == null) {
				GameLogic.runStateUp();
				// The shop dialog gets 0 when opened from the gold button and 1 from the diamond
				// button.
				logic.sms = new SmsView(main, logic, v.getId() == R.id.townGold ? 0 : 1);
				logic.sms.show();
			}
			break;
		}
	}
}
