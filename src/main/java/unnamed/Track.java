package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

// One playable track of the music API, as the queue, the library and the saved queue hold it.
public final class Track {
    public final String id;
    public final String uri;
    public final String title;
    public final String artist;
    public final String album;
    public final String artwork;
    public final long durationMs;
    public final double gainDb;

    public Track(String id, String uri, String title, String artist, String album, String artwork, long durationMs, double gainDb) {
        this.id = id;
        this.uri = uri;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.artwork = artwork;
        this.durationMs = durationMs;
        this.gainDb = gainDb;
    }

    // The keys that TrackJson.fromJson reads back; a null album or artwork is left out.
    public JSONObject toJson() {
        try {
            return new JSONObject().put("id", id).put("uri", uri).put("title", title).put("artist", artist)
                    .put("album", album).put("artwork", artwork).put("durationMs", durationMs).put("gainDb", gainDb);
        } catch (JSONException e) {
            // only a gain that is not a finite number gets here
            throw new IllegalArgumentException(e);
        }
    }
}
