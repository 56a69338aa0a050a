/*
 * Full-screen about dialog drawn over the shared game background. It closes on any finger lift
 * over its layout or text.
 */
package com.galvelor.logic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameTool.Tool;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 关于：游戏说明，点击任意处关闭
 */
public class AboutView extends BaseDialog {

	public AboutView(MainThread main, GameLogic logic) {
		super(main, logic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		View relativeLayout = findViewById(R.id.relativeLayout);
		relativeLayout.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), logic.backGround));
		relativeLayout.setOnTouchListener(this);
		// The text view gets the same listener as the layout, so a tap on the text also closes the
		// dialog.
		findViewById(R.id.text).setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			dismiss();
			// Clearing the reference records in GameLogic that the about dialog is closed.
			logic.about = null;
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
