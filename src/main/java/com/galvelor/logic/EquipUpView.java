/*
 * Upgrade dialog listing one row per equipment slot, five slots for each member in Info.personId.
 * onCreate only finds the views and name arrays. onStart rebuilds every row and the gold line from
 * Info, so it runs on each show and again after each upgrade. A row tap passes the row's tag to
 * upgrade, which spends gold, raises the level and bonus, saves and redraws. The exit button
 * closes the dialog through closed, which GiftView shares.
 */
package com.galvelor.logic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvelor.GameCore.Equip;
import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 装备升级：每个队员的5件装备各一行（行的tag为Info.equip下标），点击一行花金币升级
 */
public class EquipUpView extends BaseDialog {
	TableLayout table;
	TextView gold;
	String[] names, slots;

	public EquipUpView(MainThread main, GameLogic logic) {
		super(main, logic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipup);
		setBackGroundAndExit();
		gold = (TextView) findViewById(R.id.gold);
		table = (TableLayout) findViewById(R.id.table);
		names = getContext().getResources().getStringArray(R.array.member);
		slots = getContext().getResources().getStringArray(R.array.slot);
		// 行由 onStart 填写
	}

	/**
	 * 刷新装备行与金币（show 时，以及购买金币后 SmsView、SmsQQView 调用）
	 */
	@Override
	public void onStart() {
		super.onStart();
		gold.setText(getContext().getString(R.string.gold_count, Info.rmsOnealValue[48]));
		// Rows are removed first so repeated onStart calls do not append duplicates.
		table.removeAllViews();
		int len = Info.personId.length;
		for (int i = 0; i < len; i++) {
			int m = Info.personId[i];
			// Slots 0 to 3 show defense and slot 4 shows weapon and magic attack. The tag m*5+s is
			// the Info.equip index, so member 1's first slot is tag 5.
			for (int s = 0; s < 5; s++) {
				Equip e = Info.equip[m * 5 + s];
				TableRow row = new TableRow(main);
				row.setTag(m * 5 + s);
				row.addView(cell(names[m]));
				row.addView(cell(slots[s]));
				row.addView(cell(getContext().getString(R.string.equip_level, e.level)));
				if (s < 4) {
					row.addView(cell(getContext().getString(R.string.equip_def, e.def)));
				} else {
					row.addView(cell(getContext().getString(R.string.equip_wap, e.wap, e.map)));
				}
				row.addView(cell(getContext().getString(R.string.equip_cost, cost(e.level))));
				row.setOnTouchListener(this);
				table.addView(row);
			}
		}
	}

	TextView cell(String s) {
		TextView tv = new TextView(main);
		tv.setText(s);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setPadding(12, 6, 12, 6);
		return tv;
	}

	/** 升到下一级的费用 */
	static int cost(int level) {
		// Example: level 0 costs 1000 and level 1 costs 2000.
		return (level + 1) * 1000;
	}

	/**
	 * 升级规则：金币够费用时扣金币，等级+1，属性+5（0..3号防御，4号武器物攻和魔攻）并存档；不够则不变
	 * 
	 * @param index Info.equip下标，队员 index/5，部位 index%5
	 */
	void upgrade(int index) {
		Equip e = Info.equip[index];
		int cost = cost(e.level);
		// Gold equal to the cost is enough; with less, nothing changes and nothing is saved.
		if (Info.rmsOnealValue[48] < cost) {
			return;
		}
		// The bonus is mirrored into the member's stored block, starting at index / 5 times
		// onealValueLen. For tag 4, member 0's weapon, that is offsets 4 and 5.
		int base = index / 5 * Info.onealValueLen;
		Info.rmsOnealValue[48] -= cost;
		e.level += 1;
		if (index % 5 < 4) {
			e.def += 5;
			Info.rmsOnealValue[base + 6] += 5;
		} else {
			e.wap += 5;
			e.map += 5;
			Info.rmsOnealValue[base + 4] += 5;
			Info.rmsOnealValue[base + 5] += 5;
		}
		logic.rsSaveGame();
		onStart();
	}

	/**
	 * 关闭后（GiftView 同）：游戏继续；教学中进入系统菜单的下一步
	 */
	static void closed(GameLogic logic) {
		GameLogic.runStateDown();
		if (GameLogic.isTeach) {
			logic.nextTeach();
			if (logic.system != null) {
				logic.system.onStart();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v.getId() == R.id.exit) {
				dismiss();
				logic.equipUpView = null;
				closed(logic);
			} else {
				upgrade((Integer) v.getTag());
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
