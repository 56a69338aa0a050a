/*
 * Checked exception carrying a message about an address that could not be opened.
 */
package com.galvelor.androidTool;

/**
 * platformRequest 不能打开的网址
 */
public class ConnectionNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConnectionNotFoundException(String msg) {
		super(msg);
	}
}
