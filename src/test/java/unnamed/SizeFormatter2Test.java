/*
 * Checks SizeFormatter2's megabit conversion and its unit-scaled form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SizeFormatter2Test {

    @Test
    public void oneMebibytePerSecondIsEightMegabits() {
        // 1,048,576 bytes is 8,388,608 bits and must show as "8", so a megabit here is 1024 × 1024
        // bits.
        assertEquals("8", SizeFormatter2.formatMegabits(1024 * 1024));
    }

    @Test
    public void aSpeedPastTheUnitStepIsItsMegabitsOverTheStep() {
        // 256 MiB is 2048 in megabits, so the scaled value must be 2048 / 1024 = 2, within 0.01.
        long bytes = 256L * 1024 * 1024;
        assertEquals(Double.parseDouble(SizeFormatter2.formatMegabits(bytes)) / 1024,
                Double.parseDouble(SizeFormatter2.formatWithUnit(bytes)[0]), 0.01);
    }
}
