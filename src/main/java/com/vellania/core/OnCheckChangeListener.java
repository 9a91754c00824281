package com.vellania.core;

// 定义选中状态改变回调接口
public interface OnCheckChangeListener
{
    // on checked change
    void onCheckChanged(VellaniaCheckBox checkBox, boolean checked);
}
