/*
 * Pause dialog opened over the system menu. Resume closes only this dialog. Main menu saves,
 * closes this dialog and the system menu, and switches the game to the MENU state.
 */
package com.galvelor.logic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 暂停：继续游戏，或存档后回到主菜单
 */
public class PauseView extends BaseDialog {

	public PauseView(MainThread main, GameLogic logic) {
		super(main, logic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pause);
		AndroidUtil.setViewBackGround(this, R.id.relativeLayout,
				Tool.changeBitToDraw(getContext().getResources(), logic.backGround));
		findViewById(R.id.resume).setOnTouchListener(this);
		findViewById(R.id.mainMenu).setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.resume:
				dismiss();
				// The system menu stays open beneath.
				logic.system.pause = null;
				break;
			case R.id.mainMenu:
				// Saving comes first so the record is written before the game leaves the town
				// state.
				logic.rsSaveGame();
				dismiss();
				logic.system.pause = null;
				// 与 SystemView 的关闭按钮相同
				logic.system.dismiss();
				logic.system = null;
				// One runStateDown balances the runStateUp made when the system menu was opened
				// from the town.
				GameLogic.runStateDown();
				logic.gameStateChangeTo(GameLogic.MENU, 0);
				break;
			}
		}
		return super.onTouch(v, event);
	}

	@Override
	public void clear() {
	}

	@Override
	public void init() {
	}
}
