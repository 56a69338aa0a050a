/*
 * Implemented by dialogs that host a Teach pointer: Teach reports the end of a step through state,
 * and setTeachXY fills in the pointer coordinates.
 */
package com.galvelor.GameTool;

import android.view.MotionEvent;

/**
 * 有教学指引的界面
 */
public interface Interface {
	public void action(int viewId, int[] operate, MotionEvent event);

	/**
	 * 教学步骤的状态，status为1表示该步骤完成
	 */
	public void state(int index, byte status);

	/**
	 * 计算教学指针的位置，写入Info.teachInfo[teachId]
	 */
	public void setTeachXY(int teachId, boolean isTeach);
}
