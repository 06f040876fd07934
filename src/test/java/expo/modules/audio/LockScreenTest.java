/*
 * Checks that each invocable class works only on its own receiver type: with an AudioPlayer the
 * options end up on the player, with an AudioPlaylist the metadata on the playlist, and swapping
 * the receivers throws ClassCastException.
 */
package expo.modules.audio;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LockScreenTest {
    @Test
    public void eachClassIdReachesItsOwnPlayerType() {
        AudioPlayer player = new AudioPlayer();
        AudioPlaylist playlist = new AudioPlaylist();
        Metadata metadata = new Metadata();
        AudioLockScreenOptions options = new AudioLockScreenOptions();
        new a(player, true, metadata, options, 0).invoke();
        assertSame(options, player.lockScreenOptions);
        new b(playlist, metadata, 1).invoke();
        assertSame(metadata, playlist.metadata);
        assertThrows(ClassCastException.class, () -> new a(playlist, true, metadata, options, 0).invoke());
        assertThrows(ClassCastException.class, () -> new b(player, metadata, 1).invoke());
    }
}
