/*
 * Callback that returns a chosen card category name.
 */
package com.selnedor.base;

public interface cardkind {
    //传回卡片类别名称
    public void chooseCardkind(String name);
}
