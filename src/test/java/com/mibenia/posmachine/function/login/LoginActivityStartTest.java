package com.mibenia.posmachine.function.login;

import static org.junit.Assert.assertNotNull;

import com.mibenia.posmachine.StandIn;
import com.mibenia.posmachine.db.ChitChatSQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityStartTest {
    @Test
    public void starts() throws Exception {
        StandIn.server();
        StandIn.login();
        assertNotNull(new ChitChatSQL(RuntimeEnvironment.getApplication()).userInformation().getEmp().getLoginName());
    }
}
