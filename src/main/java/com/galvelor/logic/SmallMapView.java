/*
 * Area dialog showing the area name picked from R.array.area by index, a tip passed in by the
 * caller and a back button. It is drawn over the shared game background. Back closes the dialog,
 * clears logic.smallMapView and calls logic.backToTown.
 */
package com.galvelor.logic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 区域地图：区域名（0..4）与任务提示，回城返回城镇
 */
public class SmallMapView extends BaseDialog {
	int area;
	String tip;

	/**
	 * area must be a valid index into R.array.area, or the lookup in onCreate throws.
	 */
	public SmallMapView(MainThread main, GameLogic logic, int area, String tip) {
		super(main, logic);
		this.area = area;
		this.tip = tip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smallmap);
		AndroidUtil.setViewBackGround(this, R.id.relativeLayout,
				Tool.changeBitToDraw(getContext().getResources(), logic.backGround));
		((TextView) findViewById(R.id.name)).setText(getContext().getResources().getStringArray(R.array.area)[area]);
		((TextView) findViewById(R.id.tip)).setText(tip);
		// Only the back button listens, so no other view here reacts to touches.
		findViewById(R.id.back).setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.back) {
			dismiss();
			logic.smallMapView = null;
			logic.backToTown();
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
