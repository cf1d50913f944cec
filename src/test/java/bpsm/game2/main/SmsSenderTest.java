/*
 * Checks that running an SmsSender calls exactly one of its two actions: the first after a
 * successful send, the second when sending fails.
 */
package bpsm.game2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import bpsm.game2.Action;

public class SmsSenderTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty buffer.
     */
    private final StringBuffer outcome = new StringBuffer();

    private Action record(final String what) {
        return new Action() {
            public void perform() {
                outcome.append(what);
            }
        };
    }

    @Test
    public void sendsTheTextToTheAddressThenReportsSuccess() {
        new SmsSender("sms://8x79", "AV REG name", record("ok"), record("failed")).run();
        assertEquals("ok", outcome.toString());
        // The stub records every send in a static list that outlives each test, so this checks
        // membership rather than equality.
        assertTrue(Connection.sent.contains("sms://8x79 AV REG name"));
    }

    @Test
    public void reportsFailureWhenTheAddressCannotBeOpened() {
        new SmsSender("8x79", "AV REG name", record("ok"), record("failed")).run();
        assertEquals("failed", outcome.toString());
    }
}
