/*
 * Shows logic.teamLogo as a splash dialog, then closes it 4000 ms after onCreate through a delayed
 * runnable that also calls logic.doHandler(99) and lowers the run state.
 */
package com.galvelor.logic;

import android.os.Bundle;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameTool.Tool;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class TeamLogo extends BaseDialog {

	public TeamLogo(MainThread c, GameLogic logic) {
		super(c, logic);
	}
	public TeamLogo(MainThread c, GameLogic logic, int style) {
		super(c, logic, style);
	}
    public Runnable mRunnable = new Runnable() {

        public void run() {
        	// Dismisses through logic.logo, so that field must point at this dialog when the
        	// runnable fires.
        	logic.logo.dismiss();
        	logic.logo = null;
        	logic.doHandler(99);
        	GameLogic.runStateDown();
        }
    };
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		findViewById(R.id.imageView1).setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), logic.teamLogo));
		mHandler.postDelayed(mRunnable, 4000);
	}
	public void clear() {
		
	}
	public void init() {

	}
	
}
