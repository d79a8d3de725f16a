package tools.lin.com.toolaggregate.wheel;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
    /**
     * 开始翻滚
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 停止翻滚
     */
    void onScrollingFinished(WheelView wheel);
}
