package com.fenbevel.lib.pos.pos;

/**
 * Callback used by LDPrinter: a non-zero status before printing, or the finish code.
 */
public interface IPosResultListener {

    /**
     * 设备操作结果回调
     * @param resultCode
     * @param resultMsg
     */
    void onResult(int resultCode, String resultMsg);
}
