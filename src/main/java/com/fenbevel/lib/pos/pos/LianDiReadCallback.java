/*
 * Callback with a single hook that receives an error message.
 */
package com.fenbevel.lib.pos.pos;

public interface LianDiReadCallback {
    void onError(String msg);
}
