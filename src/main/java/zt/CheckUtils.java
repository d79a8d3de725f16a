/*
 * True for a null list or one with no elements.
 */
package zt;

import java.util.List;

public class CheckUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }

}
