package unnamed;

import java.util.List;

/**
 * A node of the car tree: its child node ids and its own tracks. A node with a source has its
 * tracks fetched from that API path, under the key pick.
 */
public final class BrowseNode {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String art;
    public final List<String> children;
    public final List<Track> tracks;
    public final String source;
    public final String pick;
    public final String style;

    public BrowseNode(String id, String title, String subtitle, String art, List<String> children, List<Track> tracks, String source, String pick, String style) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.art = art;
        this.children = children;
        this.tracks = tracks;
        this.source = source;
        this.pick = pick;
        this.style = style;
    }
}
