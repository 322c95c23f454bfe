/*
 * Holder passed to PingUtil.ping. The inputs are final, while result is package-private so classes
 * in this package such as PingUtil can set it; others read it through getResult.
 */
package app.network;

/**
 * One ping run for PingUtil: the host, packet count and reply timeout in, the average round
 * trip out ("0.28ms", or "" when there was none). out collects the command's output.
 */
public class PingTask {
    public final String host;
    public final int count;
    public final int timeoutSec;
    public final StringBuffer out;
    String result = "";

    public PingTask(String host, int count, int timeoutSec, StringBuffer out) {
        this.host = host;
        this.count = count;
        this.timeoutSec = timeoutSec;
        this.out = out;
    }

    public String getResult() {
        return result;
    }
}
