/*
 * Callback reporting a wheel's value change from old to new.
 */
package tools.lin.com.toolaggregate.wheel;

public interface OnWheelChangedListener {
    /**
     * 翻滚
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
