/*
 * Gallery dialog, built in onCreate, with one vertical column per member in Info.personId. Each
 * column holds the head bitmap from Info.DigMap and the name as a word image. Exit closes the
 * dialog, clears logic.pictureView and calls runStateDown.
 */
package com.galvelor.logic;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 图鉴：队员的头像和名字
 */
public class PictureView extends BaseDialog {

	public PictureView(MainThread main, GameLogic logic) {
		super(main, logic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture);
		setBackGroundAndExit();
		LinearLayout table = (LinearLayout) findViewById(R.id.table);
		int len = Info.personId.length;
		for (int i = 0; i < len; i++) {
			int person = Info.personId[i];
			LinearLayout item = new LinearLayout(main);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			item.setPadding(16, 8, 16, 8);
			ImageView head = new ImageView(main);
			// The bitmap object itself is set, which TownTest checks with assertSame.
			head.setImageBitmap(Info.DigMap[person]);
			TextView name = new TextView(main);
			// Type 1 renders one image dir + value + ".png": member 0 becomes /wz/<version>/59.png
			// and member 3 becomes 62.png.
			name.setText(AndroidUtil.getTextByHtml((byte) 1, "/wz/" + GameLogic.version + "/", 59 + person, 0));
			item.addView(head);
			item.addView(name);
			table.addView(item);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.exit) {
			dismiss();
			logic.pictureView = null;
			// Lowers the run-state count once as the dialog closes.
			GameLogic.runStateDown();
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
