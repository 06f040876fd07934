/*
 * Serves one of two roles, chosen by the constructor. In the media role, built from a playback
 * service, it loads a browsable tree from car_tree.json in app storage and tracks from a JSON
 * music API, and turns nodes and tracks into browse items. In the cache role, built from a size
 * descriptor and a parameters supplier, it keeps a map of all entries plus a map of eviction
 * candidates, counts and sizes both, and evicts against limits that are re-read from the supplier.
 * The same untyped fields hold different objects in each role, so only the methods of the role the
 * instance was built for may be called. Media reads go through refreshCarTree, which reloads the
 * tree only when the file has changed; remote playlist sources are cached for five minutes. Cache
 * operations change the maps under the instance lock, then close released values and notify
 * observers outside it, then refresh the parameters and trim.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.common.base.Preconditions;

import il.co.pelbeno.media.PlaybackService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackRepository implements CountingCache, KeyValueCache {
    /**
     * Media role: the PlaybackService, used for files, preferences and artwork. Cache role: the
     * LruCountingMap of eviction candidates, a subset of the keys in entries.
     */
    public final Object context;
    /**
     * Media role: the list of root node ids from the tree file. Cache role: the LruCountingMap of
     * every cached entry, whether or not it is in use.
     */
    public Object entries;
    /**
     * Media role: a map from node id to BrowseNode. Cache role: the SizeDescriptor that measures
     * values for admission.
     */
    public Object sections;
    /**
     * Media role: a HashMap from playlist id to a Pair of (fetch time in wall-clock millis,
     * tracks), guarded by its own monitor. Cache role: the ParamsSupplier that refreshParams
     * reads.
     */
    public final Object cacheSupplier;
    /**
     * Media role: the last search as a Pair of (trimmed query, results), or null before any
     * search. Cache role: the current CacheParams.
     */
    public Object params;
    /**
     * Media role: the tree file's modification time at the last load, where 0 means never loaded.
     * Cache role: the uptime millis of the last parameter read.
     */
    public long lastUpdated;

    /**
     * Starts with an empty tree and an empty source cache, and with lastUpdated at 0, so the first
     * refreshCarTree always goes on to check the file.
     */
    public PlaybackRepository(PlaybackService service) {
        this.context = service;
        this.entries = CollectionsKt.emptyList();
        this.sections = MapsKt.emptyMap();
        this.cacheSupplier = new HashMap<>();
    }

    /**
     * Both maps measure entries through an EntrySizeDescriptor built over this instance and the
     * size descriptor. The parameters are read once here, and lastUpdated is stamped so that
     * refreshParams waits five minutes before reading them again.
     */
    public PlaybackRepository(SizeDescriptor memoryCache, ParamsSupplier memoryCacheParamsSupplier) {
        this.sections = memoryCache;
        this.context = new LruCountingMap(new EntrySizeDescriptor(this, memoryCache));
        this.entries = new LruCountingMap(new EntrySizeDescriptor(this, memoryCache));
        this.cacheSupplier = memoryCacheParamsSupplier;
        CacheParams cacheParams = (CacheParams) memoryCacheParamsSupplier.get();
        Objects.requireNonNull(cacheParams, "mMemoryCacheParamsSupplier returned null");
        this.params = cacheParams;
        this.lastUpdated = SystemClock.uptimeMillis();
    }

    // The music API's origin: the system property pelbeno.api.origin, https://music.example unless set.
    public static String origin() {
        return System.getProperty("pelbeno.api.origin", "https://music.example");
    }

    /**
     * The browsable style hint is 2 (grid) only when style is exactly "grid" and 1 (list)
     * otherwise, including null; the playable style hint is always list. Every item built here is
     * browsable, and it is playable only when the caller says so.
     */
    public BrowseItem buildBrowsableItem(String mediaId, String title, String subtitle, String artUrl, int mediaType, String style, boolean playable) {
        Bundle contentStyleExtras = new Bundle();
        contentStyleExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", Intrinsics.areEqual(style, "grid") ? 2 : 1);
        contentStyleExtras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
        MediaMetadataBuilder spec = new MediaMetadataBuilder();
        spec.title = title;
        spec.subtitle = subtitle;
        spec.artworkUri = ArtworkUris.toContentUri((PlaybackService) this.context, artUrl);
        spec.isBrowsable = Boolean.TRUE;
        spec.isPlayable = playable;
        spec.mediaType = mediaType;
        spec.extras = contentStyleExtras;
        MediaMetadata metadata = new MediaMetadata(spec);
        ClippingBuilder clipping = new ClippingBuilder();
        LiveConfigurationBuilder live = new LiveConfigurationBuilder();
        return new BrowseItem(mediaId, new ClippingProperties(clipping), null, new LiveConfiguration(live), metadata, RequestMetadata.EMPTY);
    }

    /**
     * The media id takes the form "t|<sectionId>|<trackId>", for example "t|home-new|abc".
     * getBrowseTracks splits it at the first '|' after the prefix, so a section id must not
     * contain '|'.
     */
    public BrowseItem createTrackItem(String sectionId, Track track) {
        return PlaybackHelper.toMediaItem((PlaybackService) this.context, track, "t|" + sectionId + "|" + track.id);
    }

    /**
     * A node with no children is treated as a leaf: it gets the leaf media kind and is also marked
     * playable. A node with children is browsable only.
     */
    public BrowseItem toMediaItem(BrowseNode section) {
        boolean noChildren = section.children.isEmpty();
        int mediaKind = noChildren ? 13 : 20;
        String style = section.style;
        return buildBrowsableItem(section.id, section.title, section.subtitle, section.art, mediaKind, style, noChildren);
    }

    public String fetchJson(String apiPath) {
        try {
            URLConnection connection = new URL(origin() + "/api" + apiPath).openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            String body = null;
            try {
                httpConnection.setConnectTimeout(6000);
                httpConnection.setReadTimeout(10000);
                httpConnection.setRequestProperty("accept", "application/json");
                httpConnection.setRequestProperty("User-Agent", "MediaApp-Android");
                // Paths under /home/shared are sent without the stored token. Every other path
                // gets a Bearer header, but only when a token is saved.
                if (!StringsKt.startsWith(apiPath, "/home/shared", false)) {
                    String token = ((PlaybackService) this.context).getSharedPreferences("pelbeno_media", Context.MODE_PRIVATE)
                            .getString("token", null);
                    if (token != null) {
                        httpConnection.setRequestProperty("authorization", "Bearer " + token);
                    }
                }
                int responseCode = httpConnection.getResponseCode();
                if (200 <= responseCode && responseCode < 300) {
                    InputStream input = httpConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 8192);
                    try {
                        body = TextStreamsKt.readText(reader);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    reader.close();
                }
            } catch (Throwable e) {
                httpConnection.disconnect();
                return null;
            }
            httpConnection.disconnect();
            return body;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * An empty key reads the body as a top-level array; any other key reads the array stored under
     * that key. A missing key makes optJSONArray return null, which parseTracks turns into an
     * empty list. Null is returned only when the fetch or the JSON parsing fails, so callers can
     * tell a failure from an empty result.
     */
    public List fetchTracks(String path, String key) {
        String json = this.fetchJson(path);
        if (json != null) {
            try {
                return parseTracks(key.length() == 0 ? new JSONArray(json) : new JSONObject(json).optJSONArray(key));
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Keeps only objects that have a non-empty id and are marked native. It drops later duplicates
     * of an id and stops at 100 tracks. A null array gives an empty list.
     */
    public static List parseTracks(JSONArray jsonArray) throws UnsupportedEncodingException, JSONException {
        if (jsonArray == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList<Track> tracks = new ArrayList<>();
        HashSet<String> seenIds = new HashSet<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                String id = object.optString("id");
                if (id.length() != 0) {
                    boolean hasNative;
                    // has_native can be a boolean, a number equal to 1, or the string "1" or
                    // "true". When the key is absent or null, the track counts as native only if
                    // source is "native".
                    if (object.has("has_native") && !object.isNull("has_native")) {
                        Object flag = object.get("has_native");
                        hasNative = flag instanceof Boolean ? ((Boolean) flag).booleanValue()
                                : flag instanceof Number ? ((Number) flag).intValue() == 1
                                : flag instanceof String && (flag.equals("1") || flag.equals("true"));
                    } else {
                        hasNative = Intrinsics.areEqual(object.optString("source"), "native");
                    }
                    if (hasNative && seenIds.add(id)) {
                        // URLEncoder encodes a space as '+', which is then rewritten to %20 for
                        // use in a path. For example, the id "a b" gives .../api/stream/a%20b.
                        String encodedId = URLEncoder.encode(id, "UTF-8");
                        String streamUrl = origin() + "/api/stream/" + StringsKt.replace(encodedId, "+", "%20", false);
                        String title = object.optString("title");
                        String artist = object.optString("artist_name");
                        String album = object.optString("album_title");
                        String artUrl = null;
                        // optString returns the text "null" for a JSON null, so both "" and "null"
                        // are treated as absent.
                        if (album.length() <= 0 || album.equals("null")) {
                            album = null;
                        }
                        String image = object.optString("thumbnail_url");
                        if (image.length() <= 0 || image.equals("null")) {
                            image = null;
                        }
                        // thumbnail_url is preferred; image is used only when thumbnail_url is
                        // absent.
                        if (image == null) {
                            image = object.optString("image");
                            if (image.length() <= 0 || image.equals("null")) {
                                image = null;
                            }
                        }
                        // URLs starting with "http" are kept as they are. Relative paths are
                        // joined to the origin with exactly one slash: both "img/a.jpg" and
                        // "/img/a.jpg" give origin + "/img/a.jpg".
                        if (image != null && image.length() != 0) {
                            if (StringsKt.startsWith(image, "http", false)) {
                                artUrl = image;
                            } else {
                                String separator = "/";
                                if (StringsKt.startsWith(image, "/", false)) {
                                    separator = "";
                                }
                                artUrl = origin() + separator + image;
                            }
                        }
                        long durationMs = object.optLong("duration_ms", 0L);
                        Double loudness = PlaybackHelper.optDoubleOrNull(object, "lufs");
                        double gainDb = 0.0;
                        // The loudness comes from the first of lufs, lufs_est or loudness_db that
                        // is present. Example: lufs -9.37 gives -14 + 9.37 = -4.63, which rounds
                        // to -4.6. lufs -20 gives +6, which is clamped to 0. lufs 8 gives -22,
                        // which is clamped to -20. With no loudness, the gain stays 0.
                        if (loudness != null || (loudness = PlaybackHelper.optDoubleOrNull(object, "lufs_est")) != null
                                || (loudness = PlaybackHelper.optDoubleOrNull(object, "loudness_db")) != null) {
                            // gain toward -14, clamped to [-20, 0] and rounded to one decimal
                            gainDb = Math.round(Math.max(-20.0, Math.min(0.0, -14.0 - loudness.doubleValue())) * 10.0) / 10.0;
                        }
                        tracks.add(new Track(id, streamUrl, title, artist, album, artUrl, durationMs, gainDb));
                        if (tracks.size() >= 100) {
                            return tracks;
                        }
                    }
                }
            }
        }
        return tracks;
    }

    /**
     * Fetches the shared home feed without a token and collects tracks from shelves whose kind is
     * "tracks". It stops after the first shelf that brings the total to 60 or more, so whole
     * shelves are added and the total can exceed 60. Because parseTracks only removes duplicates
     * within one shelf, duplicates across shelves are removed here, keeping the first. On any
     * failure, sections stay unchanged and an empty list is returned.
     */
    public List loadHomeShelves() {
        String json = fetchJson("/home/shared");
        ArrayList tracks;
        if (json != null) {
            try {
                JSONArray shelves = new JSONObject(json).optJSONArray("shelves");
                if (shelves != null) {
                    ArrayList collected = new ArrayList<>();
                    int length = shelves.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject shelf = shelves.getJSONObject(i);
                        if (Intrinsics.areEqual(shelf.optString("kind"), "tracks")) {
                            CollectionsKt.addAll(collected, parseTracks(shelf.optJSONArray("items")));
                            if (collected.size() >= 60) {
                                break;
                            }
                        }
                    }
                    HashSet seenIds = new HashSet<>();
                    tracks = new ArrayList<>();
                    for (Object item : collected) {
                        if (seenIds.add(((Track) item).id)) {
                            tracks.add(item);
                        }
                    }
                } else {
                    tracks = null;
                }
            } catch (Throwable e) {
                tracks = null;
            }
        } else {
            tracks = null;
        }
        List emptyList = CollectionsKt.emptyList();
        if (tracks == null) {
            return emptyList;
        }
        // Stores the results as a "home-new" node that has no children and no source, so
        // getPlaylistTracks("home-new") returns exactly these tracks.
        Map currentSections = (Map) sections;
        BrowseNode homeNew = new BrowseNode("home-new", "חדשים", null, null, emptyList, tracks, null, null, "list");
        Pair pair = new Pair<>("home-new", homeNew);
        Map map;
        // An empty tree becomes a single-entry map. Otherwise the existing map is copied in order,
        // and "home-new" is added or replaced in the copy; the map object already published is
        // never changed.
        if (currentSections.isEmpty()) {
            map = MapsKt.mapOf(pair);
        } else {
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(currentSections);
            linkedHashMap.put("home-new", homeNew);
            map = linkedHashMap;
        }
        sections = map;
        ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tracks, 10));
        Iterator iterator = tracks.iterator();
        while (iterator.hasNext()) {
            items.add(this.createTrackItem("home-new", (Track) iterator.next()));
        }
        return items;
    }

    /**
     * Reloads only when the file's modification time is newer than the last load, or when nothing
     * has been loaded yet. A missing file reports 0 and sets lastUpdated to 1, so later calls
     * return early until the file appears. lastUpdated is set before parsing, so a file that fails
     * to parse is not retried until it is modified again.
     */
    public synchronized void refreshCarTree() {
        File file = new File(((PlaybackService) this.context).getFilesDir(), "car_tree.json");
        if (this.lastUpdated != 0L && file.lastModified() <= this.lastUpdated) {
            return;
        }
        this.lastUpdated = Math.max(1L, file.lastModified());
        if (!file.exists()) {
            return;
        }
        try {
            this.parseTree(FilesKt.readText(file, Charsets.UTF_8));
        } catch (Throwable e) {
            // an unreadable tree leaves the current one in place
        }
    }

    /**
     * Expects an object holding "root", an array of node ids, and "nodes", an object mapping each
     * id to a node with title, subtitle, art, children, tracks, src, pick and style. A missing
     * root or nodes counts as empty. Malformed nodes throw JSONException to the caller.
     */
    public void parseTree(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONArray rootIds = root.optJSONArray("root");
        if (rootIds == null) {
            rootIds = new JSONArray();
        }
        IntRange rootRange = RangesKt.until(0, rootIds.length());
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rootRange, 10));
        IntIterator rootIndices = rootRange.iterator();
        while (true) {
            if (!rootIndices.hasNext()) {
                break;
            }
            ids.add(rootIds.getString(rootIndices.nextInt()));
        }
        this.entries = ids;
        JSONObject nodes = root.optJSONObject("nodes");
        if (nodes == null) {
            nodes = new JSONObject();
        }
        HashMap map = new HashMap<>();
        Iterator<String> keys = nodes.keys();
        while (keys.hasNext()) {
            String nodeId = keys.next();
            JSONObject node = nodes.getJSONObject(nodeId);
            JSONArray children = node.optJSONArray("children");
            JSONArray trackArray = node.optJSONArray("tracks");
            String title = node.optString("title");
            String subtitle = node.optString("subtitle");
            // Empty subtitle, art, src and style values become null, so they read as absent later
            // on.
            if (subtitle.length() == 0) {
                subtitle = null;
            }
            String art = node.optString("art");
            if (art.length() == 0) {
                art = null;
            }
            List childIds;
            if (children != null) {
                IntRange childRange = RangesKt.until(0, children.length());
                ArrayList childList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(childRange, 10));
                IntIterator childIndices = childRange.iterator();
                while (true) {
                    if (!childIndices.hasNext()) {
                        break;
                    }
                    childList.add(children.getString(childIndices.nextInt()));
                }
                childIds = childList;
            } else {
                childIds = CollectionsKt.emptyList();
            }
            List tracks;
            if (trackArray != null) {
                IntRange trackRange = RangesKt.until(0, trackArray.length());
                ArrayList trackList = new ArrayList<>();
                IntIterator trackIndices = trackRange.iterator();
                while (true) {
                    if (!trackIndices.hasNext()) {
                        break;
                    }
                    // Entries that are not objects, and entries for which TrackJson.fromJson
                    // returns null, are skipped.
                    JSONObject trackObject = trackArray.optJSONObject(trackIndices.nextInt());
                    Track track;
                    if (trackObject != null) {
                        track = TrackJson.fromJson(trackObject);
                    } else {
                        track = null;
                    }
                    if (track != null) {
                        trackList.add(track);
                    }
                }
                tracks = trackList;
            } else {
                tracks = CollectionsKt.emptyList();
            }
            String src = node.optString("src");
            String source = src.length() == 0 ? null : src;
            // pick is kept only when the key is present. A present but empty pick makes
            // fetchTracks read a top-level array; an absent pick becomes "tracks" in
            // getPlaylistTracks.
            String pick = node.has("pick") ? node.optString("pick") : null;
            String styleValue = node.optString("style");
            String style = styleValue.length() == 0 ? null : styleValue;
            map.put(nodeId, new BrowseNode(nodeId, title, subtitle, art, childIds, tracks, source, pick, style));
        }
        // The new tree replaces the old one, and the fetched-source cache is emptied so playlists
        // are fetched again against the new nodes. The cache is cleared under the same monitor
        // that getPlaylistTracks uses.
        this.sections = map;
        synchronized ((HashMap) this.cacheSupplier) {
            ((HashMap) this.cacheSupplier).clear();
        }
    }

    /**
     * Looks for tracks in this order and returns the first non-empty result: the "recent"
     * playlist, the "liked" playlist, the first child of the "home" node that has static tracks,
     * and finally the shared home shelves. The shelves are mapped from their browse items back to
     * Track objects.
     */
    public List getBrowseTracks() {
        this.refreshCarTree();
        Iterator keys = CollectionsKt.listOf(new String[]{"recent", "liked"}).iterator();
        while (keys.hasNext()) {
            List tracks = this.getPlaylistTracks((String) keys.next());
            if (!tracks.isEmpty()) {
                return tracks;
            }
        }
        BrowseNode home = (BrowseNode) ((Map) this.sections).get("home");
        for (Object child : home != null ? home.children : CollectionsKt.emptyList()) {
            BrowseNode node = (BrowseNode) ((Map) this.sections).get((String) child);
            if (node != null) {
                List tracks = node.tracks;
                if (tracks.isEmpty()) {
                    tracks = null;
                }
                if (tracks != null) {
                    return tracks;
                }
            }
        }
        List items = this.loadHomeShelves();
        ArrayList result = new ArrayList<>();
        for (Object element : items) {
            String mediaId = ((BrowseItem) element).mediaId;
            Pair reference;
            // track items use ids of the form "t|<section>|<track>"
            if (StringsKt.startsWith(mediaId, "t|", false)) {
                // For example, "t|home-new|abc" leaves "home-new|abc". The separator is found at
                // index 8, which gives ("home-new", "abc"). Requiring separator > 0 rejects an
                // empty section id.
                String rest = mediaId.substring(2);
                int separator = StringsKt.indexOf(rest, '|', 0, false);
                if (separator > 0) {
                    reference = new Pair<>(rest.substring(0, separator), rest.substring(separator + 1));
                } else {
                    reference = null;
                }
            } else {
                reference = null;
            }
            Track track = null;
            if (reference != null) {
                String sectionId = (String) reference.getFirst();
                String trackId = (String) reference.getSecond();
                // The lookup goes through getPlaylistTracks, which returns the "home-new" node
                // that loadHomeShelves has just stored. Items whose track cannot be found are
                // dropped.
                for (Object candidate : this.getPlaylistTracks(sectionId)) {
                    if (((Track) candidate).id.equals(trackId)) {
                        track = (Track) candidate;
                        break;
                    }
                }
            }
            if (track != null) {
                result.add(track);
            }
        }
        return result;
    }

    /**
     * A blank query returns an empty list without fetching and leaves the last search unchanged.
     * Repeating the last trimmed query returns its stored result without a network call.
     */
    public List searchTracks(String query) {
        try {
            String trimmed = StringsKt.trim(query).toString();
            List result = CollectionsKt.emptyList();
            if (trimmed.length() == 0) {
                return result;
            }
            Pair lastSearch = (Pair) this.params;
            if (lastSearch != null) {
                String lastQuery = (String) lastSearch.getFirst();
                List lastResult = (List) lastSearch.getSecond();
                if (Intrinsics.areEqual(lastQuery, trimmed)) {
                    return lastResult;
                }
            }
            List found = this.fetchTracks("/search?q=" + URLEncoder.encode(trimmed, "UTF-8"), "tracks");
            if (found != null) {
                result = found;
            }
            // A failed fetch is stored as an empty result, so repeating the same query returns
            // empty without retrying. The stored pair also backs the "q" playlist in
            // getPlaylistTracks.
            this.params = new Pair<>(trimmed, result);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public ValueRef get(Object key) {
        CacheEntry oldExclusive;
        ValueRef result;
        synchronized (this) {
            oldExclusive = (CacheEntry) ((LruCountingMap) this.context).remove(key);
            LruCountingMap entryMap = (LruCountingMap) this.entries;
            Object found;
            synchronized (entryMap) {
                found = entryMap.map.get(key);
            }
            CacheEntry entry = (CacheEntry) found;
            result = entry != null ? this.wrapEntry(entry) : null;
        }
        removeEntry(oldExclusive);
        this.refreshParams();
        this.trimCache();
        return result;
    }

    @Override
    public synchronized boolean contains(KeyMatcher key) {
        return !((LruCountingMap) this.entries).getMatching(key).isEmpty();
    }

    @Override
    public int evict(KeyPredicate predicate) {
        ArrayList<CacheEntry> exclusiveEntries;
        ArrayList<CacheEntry> removedEntries;
        synchronized (this) {
            exclusiveEntries = ((LruCountingMap) this.context).removeAll(predicate);
            removedEntries = ((LruCountingMap) this.entries).removeAll(predicate);
            this.markEntries(removedEntries);
        }
        for (CacheEntry entry : removedEntries) {
            ValueRef.closeSafely(getIfReady(entry));
        }
        for (CacheEntry entry : exclusiveEntries) {
            removeEntry(entry);
        }
        this.refreshParams();
        this.trimCache();
        return removedEntries.size();
    }

    /**
     * Any existing entry for the key is removed first. The old entry is orphaned, and its value is
     * closed only if no client holds it. A new value is admitted only when its size is at most
     * maxEntrySize, the in-use count (entries minus candidates) leaves room for one more, and
     * in-use size plus the new size fits maxSize. Example: maxSize 100, in-use 70 and size 30 is
     * admitted, but size 31 is refused. When refused, the method returns null and the old entry
     * stays removed.
     */
    public ValueRef putEntry(Object key, ValueRef value, EntryStateObserver other) {
        this.refreshParams();
        CacheEntry oldExclusive;
        ValueRef result;
        ValueRef oldValue;
        synchronized (this) {
            oldExclusive = (CacheEntry) ((LruCountingMap) this.context).remove(key);
            CacheEntry oldEntry = (CacheEntry) ((LruCountingMap) this.entries).remove(key);
            result = null;
            if (oldEntry != null) {
                synchronized (this) {
                    Preconditions.checkState(!oldEntry.orphan);
                    oldEntry.orphan = true;
                }
                oldValue = this.getIfReady(oldEntry);
            } else {
                oldValue = null;
            }
            int size = ((SizeDescriptor) this.sections).sizeOf(value.get());
            boolean canCache = false;
            synchronized (this) {
                CacheParams cacheParams = (CacheParams) this.params;
                if (size <= cacheParams.maxEntrySize) {
                    int inUseCount;
                    synchronized (this) {
                        inUseCount = ((LruCountingMap) this.entries).count() - ((LruCountingMap) this.context).count();
                    }
                    if (inUseCount <= cacheParams.maxEntries - 1) {
                        int inUseSize;
                        synchronized (this) {
                            inUseSize = ((LruCountingMap) this.entries).totalSize() - ((LruCountingMap) this.context).totalSize();
                        }
                        canCache = inUseSize <= cacheParams.maxSize - size;
                    }
                }
            }
            if (canCache) {
                CacheEntry newEntry = new CacheEntry(key, value, other, -1);
                ((LruCountingMap) this.entries).put(key, newEntry);
                result = this.wrapEntry(newEntry);
            }
        }
        ValueRef.closeSafely(oldValue);
        removeEntry(oldExclusive);
        this.trimCache();
        return result;
    }

    /**
     * Returns the value only when the entry is orphaned and has no clients, meaning the caller may
     * close it. Otherwise it returns null, and closeSafely on that null does nothing.
     */
    public synchronized ValueRef getIfReady(CacheEntry entry) {
        return entry.orphan && entry.clientCount == 0 ? entry.valueRef : null;
    }

    /**
     * Negative limits are clamped to 0. When the candidates are already within both limits, it
     * returns null. Otherwise it removes the first key in the candidate map's iteration order from
     * both maps, repeating until both limits hold, and returns the entries removed from the main
     * map.
     */
    public synchronized ArrayList evictExcess(int countLimit, int sizeLimit) {
        int maxCount = Math.max(countLimit, 0);
        int maxSize = Math.max(sizeLimit, 0);
        if (((LruCountingMap) this.context).count() <= maxCount && ((LruCountingMap) this.context).totalSize() <= maxSize) {
            return null;
        }
        ArrayList evicted = new ArrayList<>();
        while (((LruCountingMap) this.context).count() > maxCount || ((LruCountingMap) this.context).totalSize() > maxSize) {
            LruCountingMap exclusive = (LruCountingMap) this.context;
            Object oldestKey;
            synchronized (exclusive) {
                if (exclusive.map.isEmpty()) {
                    oldestKey = null;
                } else {
                    oldestKey = exclusive.map.keySet().iterator().next();
                }
            }
            if (oldestKey == null) {
                throw new IllegalStateException(String.format("key is null, but exclusiveEntries count: %d, size: %d",
                        Integer.valueOf(((LruCountingMap) this.context).count()), Integer.valueOf(((LruCountingMap) this.context).totalSize())));
            }
            ((LruCountingMap) this.context).remove(oldestKey);
            evicted.add((CacheEntry) ((LruCountingMap) this.entries).remove(oldestKey));
        }
        return evicted;
    }

    /**
     * Reads the supplier at most once every 300000 ms of uptime. Example: with lastUpdated at
     * 1000, calls return early until the uptime reaches 301000.
     */
    public synchronized void refreshParams() {
        if (this.lastUpdated + 300000L > SystemClock.uptimeMillis()) {
            return;
        }
        this.lastUpdated = SystemClock.uptimeMillis();
        CacheParams cacheParams = (CacheParams) ((ParamsSupplier) this.cacheSupplier).get();
        Objects.requireNonNull(cacheParams, "mMemoryCacheParamsSupplier returned null");
        this.params = cacheParams;
    }

    /**
     * The candidate count may be at most maxEntries minus the in-use count. Example: maxEntries
     * 10, 8 entries and 3 candidates give 5 in use, so the limit is 5 candidates. The candidate
     * size may be at most the lower of maxEvictionQueueSize and maxSize minus the in-use size.
     * Evicted entries are orphaned under the lock; their values are closed and their observers
     * notified after the lock is released.
     */
    public void trimCache() {
        ArrayList<CacheEntry> evicted;
        synchronized (this) {
            int maxEntries = ((CacheParams) this.params).maxEntries;
            int entryCount;
            int exclusiveCount;
            synchronized (this) {
                entryCount = ((LruCountingMap) this.entries).count();
                exclusiveCount = ((LruCountingMap) this.context).count();
            }
            int maxCount = Math.min(Integer.MAX_VALUE, maxEntries - (entryCount - exclusiveCount));
            CacheParams cacheParams = (CacheParams) this.params;
            int maxQueueSize = cacheParams.maxEvictionQueueSize;
            int maxSize = cacheParams.maxSize;
            int entrySize;
            int exclusiveSize;
            synchronized (this) {
                entrySize = ((LruCountingMap) this.entries).totalSize();
                exclusiveSize = ((LruCountingMap) this.context).totalSize();
            }
            evicted = this.evictExcess(maxCount, Math.min(maxQueueSize, maxSize - (entrySize - exclusiveSize)));
            this.markEntries(evicted);
        }
        if (evicted != null) {
            for (CacheEntry entry : evicted) {
                ValueRef.closeSafely(getIfReady(entry));
            }
        }
        if (evicted != null) {
            for (CacheEntry entry : evicted) {
                removeEntry(entry);
            }
        }
    }

    /**
     * A null list is ignored. checkState fails if an entry is already orphaned, so each entry can
     * be orphaned only once.
     */
    public void markEntries(ArrayList<CacheEntry> list) {
        synchronized (this) {
            if (list != null) {
                for (CacheEntry entry : list) {
                    synchronized (this) {
                        Preconditions.checkState(!entry.orphan);
                        entry.orphan = true;
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null entry or an entry without an observer. Otherwise it removes the
     * entry's key from the owner's pendingKeys while holding the owner's monitor.
     */
    public static void removeEntry(CacheEntry entry) {
        if (entry != null) {
            EntryStateObserver observer = entry.observer;
            if (observer != null) {
                CacheKeyRef key = (CacheKeyRef) entry.key;
                ObserverOwner owner = (ObserverOwner) observer.owner;
                synchronized (owner) {
                    owner.pendingKeys.remove(key);
                }
            }
        }
    }

    /**
     * Fails on an orphaned entry and raises the client count. The reference returned shares the
     * entry's value, and releasing it goes through an EntryReleaser for this entry.
     */
    public synchronized ValueRef wrapEntry(CacheEntry entry) {
        synchronized (this) {
            Preconditions.checkState(!entry.orphan);
            entry.clientCount++;
        }
        return ValueRef.of(entry.valueRef.get(), new EntryReleaser(this, entry, 13, false), ValueRef.DEFAULT_HANDLER);
    }

    @Override
    public ValueRef put(Object key, ValueRef value) {
        return this.putEntry(key, value, null);
    }

    public List getPlaylistTracks(String playlistId) {
        // "q" holds the results of the last search
        if (playlistId.equals("q")) {
            Pair lastSearch = (Pair) this.params;
            if (lastSearch != null) {
                List lastResult = (List) lastSearch.getSecond();
                if (lastResult != null) {
                    return lastResult;
                }
            }
            return CollectionsKt.emptyList();
        }
        // A node without src returns its static tracks. A node with src returns a fetched result
        // that is less than five minutes old, or fetches again using its pick key, which defaults
        // to "tracks".
        this.refreshCarTree();
        BrowseNode node = (BrowseNode) ((Map) this.sections).get(playlistId);
        if (node == null) {
            return CollectionsKt.emptyList();
        }
        String source = node.source;
        if (source == null) {
            return node.tracks;
        }
        synchronized ((HashMap) this.cacheSupplier) {
            Pair cached = (Pair) ((HashMap) this.cacheSupplier).get(playlistId);
            if (cached != null) {
                long fetchedAt = ((Number) cached.getFirst()).longValue();
                List cachedTracks = (List) cached.getSecond();
                // Uses wall-clock time. Example: a result fetched at t is reused until t+299999
                // and is fetched again from t+300000.
                if (System.currentTimeMillis() - fetchedAt < 300000L) {
                    return cachedTracks;
                }
            }
        }
        String pick = node.pick;
        List tracks = this.fetchTracks(source, pick == null ? "tracks" : pick);
        if (tracks != null) {
            synchronized ((HashMap) this.cacheSupplier) {
                HashMap cache = (HashMap) this.cacheSupplier;
                Long fetchedAt = System.currentTimeMillis();
                cache.put(playlistId, new Pair<>(fetchedAt, tracks));
            }
        }
        // A failed fetch is not cached and falls back to the node's static tracks, so the next
        // call tries the fetch again.
        if (tracks == null) {
            return node.tracks;
        }
        return tracks;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
