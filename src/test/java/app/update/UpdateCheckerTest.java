/*
 * Pins down UpdateChecker.isNewer: dot-separated parts compare as numbers, so 1.10 is newer than
 * 1.9, a missing part acts as 0 (1.0.1 beats 1.0, but 1.0 does not beat 1.0.0), and an empty
 * version is never newer.
 */
package app.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpdateCheckerTest {

    @Test
    public void versionsCompareAsNumbersPartByPart() {
        assertTrue(UpdateChecker.isNewer("1.2.0", "1.0.0"));
        assertTrue(UpdateChecker.isNewer("1.10.0", "1.9.2"));
        assertTrue(UpdateChecker.isNewer("1.0.1", "1.0"));
        assertTrue(UpdateChecker.isNewer("2", "1.9.9"));
        assertFalse(UpdateChecker.isNewer("1.0.0", "1.0.0"));
        assertFalse(UpdateChecker.isNewer("1.0", "1.0.0"));
        assertFalse(UpdateChecker.isNewer("1.9.2", "1.10.0"));
        assertFalse(UpdateChecker.isNewer("", "1.0.0")); // no version from the server
    }
}
