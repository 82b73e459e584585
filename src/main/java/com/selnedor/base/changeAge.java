/*
 * Callbacks for choosing an age, then uploading it.
 */
package com.selnedor.base;

public interface changeAge {
    //改变年龄
    public void chooseAge(int age);
    public void uploadAge();  
}
