/*
 * Holds one party member's live HP and SP and their caps. At construction they are copied from
 * that member's 12-value row in Info.rmsOnealValue (offsets 2, 3, 8 and 9), and style picks the
 * row.
 */
package com.galvelor.GameCore;

import com.galvelor.GameLib.Info;

/**
 * 队伍中的角色，数值取自 Info.rmsOnealValue
 */
public class Oneal {
	public int HP, MAXHP, SP, MAXSP, style;
	/** 无敌及其剩余帧数 */
	public boolean wuDi;
	public int wuDiCount;

	public Oneal(int style) {
		this.style = style;
		int base = style * Info.onealValueLen;
		HP = Info.rmsOnealValue[base + 2];
		SP = Info.rmsOnealValue[base + 3];
		MAXHP = Info.rmsOnealValue[base + 8];
		MAXSP = Info.rmsOnealValue[base + 9];
	}

	/** 满血满蓝 */
	public void Reset() {
		HP = MAXHP;
		SP = MAXSP;
	}
}
