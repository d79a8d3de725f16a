/*
 * Callback receiving a numeric print result and an error text.
 */
package com.fenbevel.lib.pos.pos;

/**
 * 打印结果回调
 */
public interface OnPrintResultCallBack {
     void onResult(int result, String errorInfo);
}
