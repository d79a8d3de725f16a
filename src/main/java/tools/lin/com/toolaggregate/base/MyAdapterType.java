/*
 * Holds two public static int values, 1 and 2, which are not final.
 */
package tools.lin.com.toolaggregate.base;

public class MyAdapterType {
    public static int mapSS = 0x1;
    public static int mapSO = 2;

}
