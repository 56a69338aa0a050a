/*
 * Dialog that shows the current task text from logic.getTaskText and closes on its exit button.
 */
package com.galvelor.logic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 任务：显示当前任务提示
 */
public class MissionView extends BaseDialog {

	public MissionView(MainThread main, GameLogic logic) {
		super(main, logic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mission);
		setBackGroundAndExit();
		((TextView) findViewById(R.id.text)).setText(logic.getTaskText());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.exit) {
			dismiss();
			// The reference to this dialog is held by the system menu, so logic.system must still
			// exist when this dialog closes.
			logic.system.mission = null;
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
