/*
 * Stand-in for Media3's Player.Listener: told by the player after each change.
 */
package unnamed;

public interface PlayerListener {
    void onEvents(AudioPlayer player, AudioPlayer.Events events);
}
