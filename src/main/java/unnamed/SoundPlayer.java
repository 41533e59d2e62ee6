/*
 * Keeps one MediaPlayer per tag in a static map, where the tag string is also the player's data
 * source. play and playOnce start an existing player or create one that starts once asynchronously
 * prepared; preload creates one without starting it. stop2 stops, removes and releases a player,
 * pause2 pauses it, and a player made by playOnce removes and releases itself when playback
 * completes.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecoder.decode;

import android.media.MediaPlayer;

import com.quavafen.stepaward.business.utils.EventLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SoundPlayer {
    /**
     * 播放器管理(Tag,Player)
     */
    private static final Map<String, MediaPlayer> players = new HashMap<>();

    /**
     * 检查指定tag播放器是否存在
     */
    private static boolean hasPlayer(String tag) {
        return players.containsKey(tag);
    }

    /**
     * 创建指定tag播放器,并设置回调和监听
     *
     * @param tag        播放器Tag
     * @param once       播放结束后是否回收(此时不循环)
     * @param play       准备完成后是否播放
     * @param switchMode 是否循环播放(仅在非 once 时生效)
     */
    private static void createPlayer(String tag, boolean once, boolean play, boolean switchMode) {
        // An existing tag returns without changing its settings, so a preloaded player keeps its
        // looping and completion behaviour when played later.
        boolean player = hasPlayer(tag);
        int n = 0;
        if (player) {
            for (; n < 10; n++) {
            }
            return;
        }

        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Put into the map before setDataSource, so play, pause2 and stop2 find it while it is
            // still preparing.
            players.put(tag, mediaPlayer);
            mediaPlayer.setDataSource(tag);
            mediaPlayer.prepareAsync();
            // Loops only when switchMode is true and once is false: preload(tag, true) loops,
            // playOnce never does.
            mediaPlayer.setLooping(switchMode && !once);


            // Starts only when play was true, so a preloaded player stays idle until play calls
            // start.
            mediaPlayer.setOnPreparedListener(mp -> {
                EventLogger.log(decode(""), decode(""));
                EventLogger.log(decode(""),
                        decode("") + mp.getDuration() / 1000);
                if (play) {
                    mp.start();
                }
            });

            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                EventLogger.log(decode(""),
                        decode("") + percent + decode(""));
                EventLogger.log(decode(""),
                        decode("") + mp.getDuration() / 1000);
            });

            // Only players from playOnce (once true, switchMode false) release themselves; the
            // rest stay in the map after finishing.
            mediaPlayer.setOnCompletionListener(mp -> {
                if (once && !switchMode) {
                    players.remove(tag);
                    mp.release();
                }
            });


        } catch (IOException e) {
            players.remove(tag).release();
        }
        for (; n < 10; n++) {
        }
    }

    /**
     * 预加载
     */
    public static void preload(String tag, boolean loop) {
        createPlayer(tag, false, false, loop);
    }

    /**
     * 播放
     */
    public static void play(String tag, boolean loop) {
        // An existing player is started again; otherwise a new one is created that starts as soon
        // as it is prepared.
        if (hasPlayer(tag)) {
            MediaPlayer o = players.get(tag);
            if (o != null) {
                o.start();
            }
        } else {
            createPlayer(tag, false, true, loop);
        }
    }

    /**
     * 停止
     */
    public static void stop2(String tag) {
        // Stops, removes and releases the player; an unknown tag is a no-op.
        if (hasPlayer(tag)) {
            Objects.requireNonNull(players.get(tag)).stop();
            players.remove(tag).release();
        }
    }

    /**
     * 播放一次(播放结束后自动回收)
     */
    public static void playOnce(String tag) {
        // A tag already created by preload or play is just started and keeps its own completion
        // behaviour, so it is not released after finishing.
        if (hasPlayer(tag)) {
            MediaPlayer o = players.get(tag);
            if (o != null) {
                o.start();
            }
        } else {
            createPlayer(tag, true, true, false);
        }
    }

    /**
     * 播放暂停
     */
    public static void pause2(String tag) {
        // Pausing keeps the player in the map, so a later play call resumes it through start.
        if (hasPlayer(tag)) {
            Objects.requireNonNull(players.get(tag)).pause();
        }
    }
}
