package com.elnotix.yld;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import yldserver.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class AndroidtoJsTest {

    private static String freeAddress() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void cardFindsPatientAddedByFace() throws Exception {
        String address = freeAddress();
        System.setProperty("yld.server", address);
        assertEquals("", AndroidtoJs.Card("C1"));

        ServerStub.main(new String[] {address.substring(address.lastIndexOf(':') + 1)});
        assertEquals("card C1: no patient recorded", AndroidtoJs.Card("C1"));
        assertEquals("card C1 added for patient p1", AndroidtoJs.addFace("p1", "C1"));
        assertEquals("card C1: patient p1", AndroidtoJs.Card("C1"));
    }
}
