/*
 * Gift-pack dialog showing the current gold and diamond counts, refreshed in onStart. Its three
 * pack buttons open an SmsQQView purchase of type 2, 3 or 4. Closing it clears logic.gift and
 * hands off to EquipUpView.closed for the resume and the tutorial step.
 */
package com.galvelor.logic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 礼包：SmsQQView 出售的三种礼包（类型2、3、4），并显示金币和钻石
 */
public class GiftView extends BaseDialog {
	TextView gold, zuan;
	int[] packId = {R.id.pack2, R.id.pack3, R.id.pack4};

	public GiftView(MainThread main, GameLogic logic) {
		super(main, logic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift);
		setBackGroundAndExit();
		gold = (TextView) findViewById(R.id.gold);
		zuan = (TextView) findViewById(R.id.zuan);
		for (int i = 0; i < packId.length; i++) {
			findViewById(packId[i]).setOnTouchListener(this);
		}
	}

	/**
	 * 刷新金币与钻石（show 时，以及购买后 SmsView、SmsQQView 调用）
	 */
	@Override
	public void onStart() {
		super.onStart();
		gold.setText(getContext().getString(R.string.gold_count, Info.rmsOnealValue[48]));
		zuan.setText(getContext().getString(R.string.zuan_count, Info.zuanCount));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int id = v.getId();
			if (id == R.id.exit) {
				dismiss();
				logic.gift = null;
				EquipUpView.closed(logic);
			} else {
				for (int i = 0; i < packId.length; i++) {
					// The button's position picks the pack, so pack2 at index 0 gives type 2.
					if (id == packId[i]) {
						// 与 SystemView 的 sms0..2 相同
						GameLogic.runStateUp();
						// An SmsQQView still held in logic.smsqq is shown again unchanged; a new
						// one is built only when the field is null.
						if (logic.smsqq == null) {
							logic.smsqq = new SmsQQView(MainThread.getInstance(), logic, R.style.dialog_liang, (byte) (i + 2));
						}
						logic.smsqq.show();
						break;
					}
				}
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
