/*
 * Callback a screen implements to refresh when gold or diamond counts change.
 */
package com.galvelor.GameTool;

/**
 * 金币或钻石数量变化时通知当前界面刷新
 */
public interface TradeChange {
	public void change();
}
