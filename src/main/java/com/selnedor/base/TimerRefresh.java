/*
 * Callback asking the implementer to refresh its data.
 */
package com.selnedor.base;

public interface TimerRefresh {
    //刷新数据
    public void refresh();
}
