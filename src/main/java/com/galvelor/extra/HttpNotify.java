package com.galvelor.extra;

/**
 * 联网返回时的回调
 */
public interface HttpNotify {
	/**
	 * @param id 请求的编号
	 * @param body 返回的内容（字串或图片），失败时可能为null
	 */
	public void notifyResult(int id, Object body);
}
