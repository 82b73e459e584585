/*
 * Callback that reports the chosen sex as an int.
 */
package com.selnedor.base;

public interface changeSex {
    //改变性别
    public void chooseSex(int sex);
}
