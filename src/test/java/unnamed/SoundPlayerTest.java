/*
 * Robolectric tests of SoundPlayer's static cache of players. The cache is read by reflection from
 * its private static players map, keyed by path. ShadowMediaPlayer is given either media info or
 * an exception for each path, so preload runs without real files.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @SuppressWarnings("unchecked")
    private static MediaPlayer playerOf(String tag) throws Exception {
        // The static field is read with a null receiver. A renamed field or a different map type
        // makes this helper throw.
        Field field = SoundPlayer.class.getDeclaredField("players");
        field.setAccessible(true);
        return ((Map<String, MediaPlayer>) field.get(null)).get(tag);
    }

    @Test
    public void preloadedLoopKeepsLoopingAndStopReleasesThePlayer() throws Exception {
        String tag = "/sdcard/coin.mp3";
        // Registers media with a 1000 ms duration and no preparation delay under this path, so the
        // shadow player can open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tag), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SoundPlayer.preload(tag, true);
        // Idling lets work posted to the main looper while preparing finish before the player is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = playerOf(tag);
        assertTrue(player.isLooping());

        SoundPlayer.stop2(tag);
        // END is the state after release, so stop2 must release the player, not just stop it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aSoundThatCannotBeOpenedLeavesNoPlayerBehind() throws Exception {
        String tag = "/sdcard/missing.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(tag), new IOException("no such file"));
        SoundPlayer.preload(tag, false);
        // An IOException from the data source must leave no map entry for the path.
        assertNull(playerOf(tag));
    }
}
