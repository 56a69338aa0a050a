/*
 * Shows a daily advertisement dialog whose background is the image HttpLogic downloaded, with two
 * button images loaded in init. Choosing yes opens a WebNet page at the link taken from the ad
 * reply and reports the click through connectTo(3). Choosing no, or pressing back, closes the
 * dialog and calls addDelay on the game logic.
 */
package com.galvelor.extra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameTool.Anim;
import com.galvelor.GameTool.Tool;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class EveryAD extends MyDialog {
	/**
	 * Index 0 holds the image for the no button and index 1 the image for the yes button. The
	 * MyDialog constructor calls init, which fills the array before onCreate reads it.
	 */
	Bitmap[] adBit;

	public EveryAD(MainThread gm) {
		super(gm);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.everyad);
		View everyLayout = findViewById(R.id.everyLayout);
		// returnBitmap is set by HttpLogic when a type 4 reply arrives.
		everyLayout.setBackgroundDrawable(Tool.changeBitToDraw(getContext()
				.getResources(), gm.httpLogic.returnBitmap));
		ImageView yes = (ImageView) findViewById(R.id.yes);
		ImageView no = (ImageView) findViewById(R.id.no);
		yes.setImageBitmap(adBit[1]);
		no.setImageBitmap(adBit[0]);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.startAnimation(Anim.turnBig1);
		GameLogic.media.playSound(23, 0);
		if (v.getId() == R.id.yes) {
			// Index 2 of the split ad reply is the page that opens.
			WebNet wn = new WebNet(gm, gm.httpLogic.everyDayReturnValue[2]);
			wn.show();
			gm.httpLogic.connectTo((byte) 3);
		} else if (v.getId() == R.id.no) {
			dismiss();
			gm.gameView.logic.addDelay();
		}
	}

	@Override
	public void init() {
		adBit = new Bitmap[2];
		adBit[0] = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.everyad0);
		adBit[1] = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.everyad1);
	}

	@Override
	public void clear() {
		// Replacing the array drops the references to the decoded bitmaps when the dialog stops.
		adBit = new Bitmap[2];
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() > 0) {
			return false;
		}
		dismiss();
		gm.gameView.logic.addDelay();
		return false;
	}

}
