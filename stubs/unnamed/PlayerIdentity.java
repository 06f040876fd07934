/*
 * Stand-in for Media3's PlayerId: UNSET names the player that the load control's per-player map keys.
 */
package unnamed;

public final class PlayerIdentity {
    public static final PlayerIdentity UNSET = new PlayerIdentity("");

    public final String name;

    public PlayerIdentity(String name) {
        this.name = name;
    }
}
