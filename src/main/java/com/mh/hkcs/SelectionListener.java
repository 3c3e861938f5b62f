/*
 * Lets a list hand row taps and long presses back to the code that owns it.
 */
package com.mh.hkcs;

/**
 * 列表单击、长按回调，参数为行的位置
 */
public interface SelectionListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
