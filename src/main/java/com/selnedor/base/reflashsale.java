/*
 * Callback to refresh after items are re-added to the cart.
 */
package com.selnedor.base;

public interface reflashsale {
    //重新加入购物刷新接口
    public void regetround();
}
