package tools.lin.com.toolaggregate.wheel;

/**
 * Supplies wheel items as strings by index, with their count and maximum length.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     */
    String getItem(int index);

    /**
     * Gets maximum item length.
     */
    int getMaximumLength();
}
