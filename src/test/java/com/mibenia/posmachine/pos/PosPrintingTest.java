/*
 * Checks PosPrinting's fixed-width receipt formatting: how getStringAdjustment pads cells to their
 * column widths, and how getLine centres a title in a 32-column rule of dashes.
 */
package com.mibenia.posmachine.pos;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class PosPrintingTest {

    /** Cells keep their width in printed columns (a CJK character takes two), aligned 1 left, 2 centre, 4 right. */
    @Test
    public void columnsKeepTheirWidthWithCjkCountedTwice() {
        // Worked: "汇总" is 4 columns, padded left to 6; "3" has 5 spare columns in 6, split 2
        // before and 3 after; "660.00" centred in 10 gets 2 spaces each side; right-aligned in 10
        // it gets 4 leading spaces.
        assertEquals("汇总  " + "  3   " + "  660.00  " + "    660.00",
                PosPrinting.getStringAdjustment(Arrays.asList(new PosStringRow("汇总", 1, 6),
                        new PosStringRow("3", 2, 6), new PosStringRow("660.00", 2, 10), new PosStringRow("660.00", 4, 10))));
        // An empty cell still fills its 6 columns. "笔数" (4 columns) centred in 6 gets one space
        // each side, and "退款金额" (8 columns) right-aligned in 11 gets three leading spaces.
        assertEquals("      " + " 笔数 " + "   退款金额",
                PosPrinting.getStringAdjustment(Arrays.asList(new PosStringRow("", 2, 6),
                        new PosStringRow("笔数", 2, 6), new PosStringRow("退款金额", 4, 11))));
        // 32 columns minus the title's 12 leaves 20 dashes, 10 each side. " 加油汇总 " is 10 columns,
        // leaving 11 each side; an empty title is all 32 dashes.
        assertEquals("----------欢迎下次光临----------", PosPrinting.getLine("欢迎下次光临"));
        assertEquals("----------- 加油汇总 -----------", PosPrinting.getLine(" 加油汇总 "));
        assertEquals("--------------------------------", PosPrinting.getLine(""));
    }
}
