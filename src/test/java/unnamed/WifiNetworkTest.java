/*
 * Checks where WifiNetwork's toString places boundary levels: -50 and -70 already fall into
 * STRONGER and WEAKER, while -49 is STRONG and -85 is WEAK.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WifiNetworkTest {

    private static String strengthOf(int level) {
        WifiNetwork network = new WifiNetwork();
        network.setLevel(level);
        return network.toString();
    }

    @Test
    public void boundaryLevelsFallIntoTheNeighbouringBand() {
        assertTrue(strengthOf(-50).endsWith("STRONGER}"));
        assertTrue(strengthOf(-70).endsWith("WEAKER}"));
        assertTrue(strengthOf(-49).endsWith("STRONG}"));
        assertTrue(strengthOf(-85).endsWith("WEAK}"));
    }
}
