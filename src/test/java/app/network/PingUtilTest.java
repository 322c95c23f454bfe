/*
 * Checks PingUtil.ping twice: against the loopback host, where the result must equal the average
 * field of the ping summary plus "ms", and against an empty address, where ping prints no summary
 * and the result stays empty.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** PingUtil runs the system ping and keeps the average of its summary line. */
public class PingUtilTest {

    @Test
    public void averageRoundTripOfAReachableHostAndNothingWhenPingFails() {
        PingTask loopback = new PingTask("127.0.0.1", 2, 5, new StringBuffer());
        PingUtil.ping(loopback);
        assertTrue(loopback.out.toString(), loopback.getResult().matches("\\d+\\.\\d+ms"));
        // "(?s)" lets ".*" run across lines, so everything up to "min/avg/max ... = " is removed
        // and "0.04/0.05/0.07 ms" remains; index 1 of the split is the average, "0.05".
        String summary = loopback.out.toString().replaceAll("(?s).*min/avg/max[^=]*= *", "");
        assertEquals(summary.split("/")[1] + "ms", loopback.getResult());

        // a line without an address: ping fails and prints no summary
        PingTask silent = new PingTask("", 1, 1, new StringBuffer());
        PingUtil.ping(silent);
        assertEquals("", silent.getResult());
    }
}
