/*
 * Holds static data shared across screens: battle engine tables that are only declared here, task
 * text and map tips, the daily login lottery, the level curve, the party table and equipment,
 * teaching pointer rows, and activation, achievement and analytics totals. GameLogic fills,
 * changes and serializes most of it. The static blocks build level and teachInfo when the class
 * loads.
 */
package com.galvelor.GameLib;

import android.graphics.Bitmap;

import com.galvelor.GameCore.Equip;

/**
 * 游戏数据。战斗引擎的表只在此声明（本程序不载入），其余为城镇与对话框读取的数据和存档数值。
 */
public class Info {
	// ---------------- 战斗引擎的表（MainThread.onDestroy 清空） ----------------
	public static short[][] _act, act, _frm, frm, _att, _bea, module, PersonStyle, oneal_idx, enemy_idx, moveR,
			event, curtoonData, RoomInfo, RoomDoor, RoomLayer0, RoomLayer1, RoomLayer2, RoomLayer3, RoomLayer4,
			RoomNpcList, RoomEffectList, armInfo, normalInfo, EnemyList, eValue, diffLv, enemyInfo, bossInfo,
			onealInfo, oActEffect, eActEffect, Acteffect, achievementInfo, baInfo;
	public static String[] RoomName, DlgStr, teachStr, achievementStr;

	// ---------------- 任务 ----------------
	/** 任务提示，#n 开始第 n 种颜色，#0 结束（由 GameLogic 从 R.array.taskStr 载入） */
	public static String[] taskStr;
	/**
	 * Index into taskStr. GameLogic treats 23 or more as all tasks done.
	 */
	public static int taskId;
	/** 每个任务一对：地图上提示的按钮序号(1..5)，所在区域 */
	public static int[] taskTip = {
			1, 0, 1, 0, 1, 0, 1, 0, 1, 0,
			2, 1, 2, 1, 2, 1, 2, 1, 2, 1,
			3, 2, 3, 2, 3, 2, 3, 2,
			4, 3, 4, 3, 4, 3, 4, 3, 4, 3,
			5, 4, 5, 4, 5, 4, 5, 4 };

	// ---------------- 每日登录抽奖 ----------------
	public static int landAreaLen = 4;
	/** 第 n 次抽奖(0..6)的各档概率，每行之和为 100 */
	public static int[] landArea = {
			60, 25, 10, 5,
			55, 27, 12, 6,
			50, 28, 14, 8,
			45, 30, 15, 10,
			40, 30, 18, 12,
			35, 30, 20, 15,
			30, 30, 22, 18 };
	/** 每档的奖品 (类型, 数量)：类型 0 金币 1 钻石 2、3 道具 */
	public static int[][] landInfo = {
			{ 0, 500, 0, 800, 2, 1 },
			{ 0, 2000, 3, 1, 2, 2 },
			{ 1, 5, 0, 5000, 3, 2 },
			{ 1, 20, 0, 20000 } };
	/**
	 * Both are incremented on each new login day in backToTown.
	 */
	public static int prizeCount, landCount;
	public static byte JianState;

	// ---------------- 队伍 ----------------
	/** 经验表：每级一对 (升到该级的累计经验, 升级奖励点)，到 50 级 */
	public static int[] level = new int[102];
	static {
		for (int i = 0; i <= 50; i++) {
			level[i * 2] = 50 * i * (i - 1);
			level[i * 2 + 1] = i / 10 + 1;
		}
	}
	public static byte[] personId = { 0, 1, 2, 3 };
	public static final int onealValueLen = 12;
	/**
	 * 每人 12 个数值：等级 经验 HP SP 攻击 魔攻 防御 敏捷 MAXHP MAXSP - -；[48] 为金币
	 */
	public static int[] rmsOnealValue = new int[60];
	public static Equip[] equip = new Equip[20];
	public static Bitmap[] DigMap;
	public static int zuanCount;

	// ---------------- 系统菜单与教学 ----------------
	public static byte[] sign = new byte[6];
	public static int teachId;
	public static final int teachLen = 2;
	/**
	 * Only the eight teaching ids get rows; the others stay null. Row 14 holds two (x, y) points
	 * and every other row holds one.
	 */
	public static short[][] teachInfo = new short[22][];
	static {
		int[] teach = { 3, 5, 8, 10, 14, 17, 19, 21 };
		for (int i = 0; i < teach.length; i++) {
			teachInfo[teach[i]] = new short[teachLen * (teach[i] == 14 ? 2 : 1)];
		}
	}

	// ---------------- 激活、成就、统计 ----------------
	public static int QQZhengBan;
	public static int achievementTotalCount = 30, achievementLen = 9;
	public static byte[] achievementRms = new byte[achievementTotalCount];
	public static byte personState, pingjia_sign;
	public static float totalGameDollar, totalGoldDollar, totalZuanDollar;
	public static int totalBuyGold, totalBuyZuan, totalTapJoyGold;
	public static long totalMoney, totalZuan;
	/**
	 * These lengths fix the size of the analytics record that saveUm writes.
	 */
	public static int[] eachGoldCount = new int[7], eachZuanCount = new int[6];
	public static float[] eachGoldDollar = new float[7], eachZuanDollar = new float[6];

	public static float density;
}
