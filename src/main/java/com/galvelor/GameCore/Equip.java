/*
 * Holds the stats of one equipment slot; GameLogic creates, saves and loads these objects.
 */
package com.galvelor.GameCore;

/**
 * 装备：防御、物攻、魔攻与强化等级
 */
public class Equip {
	public int def, wap, map, level;
}
