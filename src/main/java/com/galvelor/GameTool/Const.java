package com.galvelor.GameTool;

public interface Const {
	/** 任务文字中#n标记的颜色（下标1..4，0不用） */
	public static final int[] WORD_COLOR = {
		0xFFFFFFFF,	// 0 不用
		0xFFFFD700,	// 1 金黄
		0xFFFF6040,	// 2 橙红
		0xFF66FF66,	// 3 亮绿
		0xFF40D0FF	// 4 天蓝
	};
}
