/*
 * Success and failure callbacks that DataProcess in the base classes calls.
 */
package com.selnedor.base;

public interface  dataProcess {
	//获取数据失败的接口回调
	public void datawrong();
	//获取数据成功的接口回调
	public void dataright(final int retFlag);
}
