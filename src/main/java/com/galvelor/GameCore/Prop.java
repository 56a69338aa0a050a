/*
 * Inventory entry whose num starts at 0; GameLogic.addProp merges entries that have the same id
 * and type.
 */
package com.galvelor.GameCore;

/**
 * 道具：编号、类型与数量
 */
public class Prop {
	public int id, type, num;

	public Prop(int id, int type) {
		this.id = id;
		this.type = type;
	}
}
