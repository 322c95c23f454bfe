/*
 * Starts ping as a child process and copies every output line into the task's buffer while
 * scanning for the summary line. The calling thread blocks until the output ends and the process
 * exits.
 */
package app.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs the system ping command and keeps the average round trip of its summary line.
 */
public class PingUtil {

    /**
     * Blocks until `ping -c count -W timeout host` ends. The result stays "" when ping cannot
     * run, gets no reply or prints no summary.
     */
    public static void ping(PingTask task) {
        task.result = "";
        Process process = null;
        try {
            // Error output is merged into standard output, so messages such as an unknown host
            // also land in out.
            process = new ProcessBuilder("ping", "-c", String.valueOf(task.count),
                    "-W", String.valueOf(task.timeoutSec), task.host)
                    .redirectErrorStream(true)
                    .start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                task.out.append(line).append('\n');
                // "rtt min/avg/max/mdev = 0.051/0.063/0.080/0.012 ms" (BusyBox: "round-trip min/avg/max = ...")
                int equals = line.indexOf('=');
                if (line.contains("min/avg/max") && equals >= 0) {
                    // For "... = 0.051/0.063/0.080/0.012 ms" the text after '=' splits into four
                    // parts, and the second, "0.063", becomes "0.063ms". A later matching line
                    // would overwrite it.
                    String[] times = line.substring(equals + 1).trim().split("/");
                    if (times.length >= 2 && times[1].trim().matches("\\d+(\\.\\d+)?")) {
                        task.result = times[1].trim() + "ms";
                    }
                }
            }
            process.waitFor();
        } catch (IOException e) {
            task.out.append(e.getMessage()).append('\n');
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see it; result keeps
            // whatever was parsed before.
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
