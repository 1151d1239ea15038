/*
 * Checks AndroidtoJs's card calls against a local ServerStub: Card gives null while nothing
 * listens, then reports no patient until addFace links the card to one.
 */
package com.elnotix.yld;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import yldserver.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class AndroidtoJsTest {

    /**
     * Port 0 makes the OS pick a free port, and closing the socket frees it for the stub to bind.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void cardFindsPatientAddedByFace() throws Exception {
        int port = freePort();
        System.setProperty("yld.server", "http://127.0.0.1:" + port);
        assertNull(AndroidtoJs.Card("C1"));

        ServerStub.main(new String[] {String.valueOf(port)});
        assertEquals("card C1: no patient recorded", AndroidtoJs.Card("C1"));
        assertEquals("card C1 added for patient p1", AndroidtoJs.addFace("p1", "C1"));
        assertEquals("card C1: patient p1", AndroidtoJs.Card("C1"));
    }
}
