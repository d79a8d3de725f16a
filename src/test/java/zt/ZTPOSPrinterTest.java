package zt;

import static org.junit.Assert.assertEquals;

import com.fenbevel.lib.pos.pos.bean.PrintRowBean;
import com.mibenia.posmachine.StandIn;
import com.mibenia.posmachine.entity.Order;
import com.mibenia.posmachine.pos.PosPrinting;
import com.szzt.sdk.device.printer.Printer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZTPOSPrinterTest {
    /**
     * Runs after every test, even a failing one, so a test never leaves the manager set up for the
     * next one.
     */
    @After
    public void tearDown() {
        ZTPOSManager.getInstance().destroy();
    }

    @Test
    public void printsRowsWithFeedAsAnEmptyLine() throws Exception {
        ZTPOSManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Taking the length first lets the assertion compare only the text this print added.
        String before = StandIn.printed();
        ZTPOSPrinter.newInstance().print(Arrays.asList(new PrintRowBean("加油小票", PrintRowBean.ALIGN_CENTER),
                new PrintRowBean("FEED"), new PrintRowBean("实收金额:288.00", PrintRowBean.ALIGN_LEFT)));
        assertEquals(Printer.BEGIN + "\n加油小票\n\n实收金额:288.00\n\n\n\n\n" + Printer.END + "\n",
                StandIn.printed().substring(before.length()));
    }

    /** With no printer connected (never, or no more) the caller still gets a result, so its queue goes on. */
    @Test
    public void withoutAPrinterTheCallbackGetsAFailure() {
        ZTPOSManager.getInstance().init(RuntimeEnvironment.getApplication());
        ZTPOSManager.getInstance().destroy();
        List<Integer> codes = new ArrayList<>();
        // The order list is empty. The callback collects every code it is given, so the assertion
        // also proves it was called exactly once.
        new ZTPOSPrinter().printContent(new PosPrinting().getOrderInfo(false, new Order.OrderList()), 0, null, null, codes::add);
        assertEquals(Collections.singletonList(-1), codes);
    }
}
