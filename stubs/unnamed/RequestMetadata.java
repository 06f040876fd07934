/*
 * Stand-in for Media3's MediaItem.RequestMetadata: the search query that a controller asks to play.
 */
package unnamed;

public final class RequestMetadata {
    public static final RequestMetadata EMPTY = new RequestMetadata(null);

    public final String searchQuery;

    public RequestMetadata(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
