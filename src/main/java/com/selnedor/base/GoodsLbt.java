/*
 * Callback for inserting images.
 */
package com.selnedor.base;

public interface GoodsLbt {
    //插入图片
    public void setimgs();
}
