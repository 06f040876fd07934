package unnamed;

import org.json.JSONObject;

// Reads a track back from the JSON that Track.toJson writes (the saved queue, the car tree, JavaScript).
public final class TrackJson {
    private TrackJson() {
    }

    // Null for an entry without id or uri. A missing title or artist reads as "".
    public static Track fromJson(JSONObject json) {
        String id = text(json, "id");
        String uri = text(json, "uri");
        if (id == null || uri == null) {
            return null;
        }
        String title = text(json, "title");
        String artist = text(json, "artist");
        return new Track(id, uri, title != null ? title : "", artist != null ? artist : "", text(json, "album"),
                text(json, "artwork"), json.optLong("durationMs"), json.optDouble("gainDb", 0.0d));
    }

    // A missing key and JSON null both read as null.
    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
