/*
 * Exercises the media service under Robolectric against the local music API replacement: the
 * session it builds, the library's fetching, parsing, caching and car tree, browsing and picking
 * through LibraryCallback, the player's cache keys and normalization volume, and the saved queue.
 * Each test gets a fresh server and service, with PlaybackHelper's static player, flag and pending
 * entries cleared and a token stored.
 */
package il.co.pelbeno.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import server.MusicApiServer;
import unnamed.AudioPlayerImpl;
import unnamed.BrowseItem;
import unnamed.LibraryCallback;
import unnamed.PlaybackHelper;
import unnamed.PlaybackRepository;
import unnamed.RequestMetadata;
import unnamed.SavedQueue;
import unnamed.Track;
import unnamed.MediaLibrarySession;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    /**
     * Car tree in org.json's lenient syntax: root lists home and charts; home lists recent and
     * charts with a grid style; recent and charts name API paths, charts under key top; broken
     * names a path the server lacks and has inline tracks; plain has only inline tracks, the
     * second without a uri.
     */
    private static final String TREE = "{root:['home','charts'],nodes:{home:{title:'Home',children:['recent','charts'],style:'grid'},"
            + "recent:{title:'Recent',src:'/playlists/recent'},charts:{title:'Charts',src:'/charts/week',pick:'top'},"
            + "broken:{src:'/gone',tracks:[{id:'z',uri:'u'}]},plain:{tracks:[{id:'p1',uri:'u1'},{id:'p2'}]}}}";
    private MusicApiServer server;
    private ServiceController<PlaybackService> controller;
    private PlaybackService service;
    private PlaybackRepository library;
    private SharedPreferences prefs;
    private String origin;

    @Before
    public void setUp() throws Exception {
        server = MusicApiServer.start();
        origin = System.getProperty("pelbeno.api.origin");
        // These are static and would carry over from the last test, so they are cleared before
        // create builds the next service.
        PlaybackHelper.player = null;
        PlaybackHelper.normalizeEnabled = null;
        PlaybackHelper.pendingEntries.clear();
        controller = Robolectric.buildService(PlaybackService.class).create();
        service = controller.get();
        library = service.library;
        prefs = service.getSharedPreferences("pelbeno_media", 0);
        token(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * commit writes at once, so the next library call already sees the change.
     */
    private void token(boolean set) {
        (set ? prefs.edit().putString("token", "listener-token") : prefs.edit().remove("token")).commit();
    }

    /**
     * refreshCarTree reloads the file only when its modified time is newer than that of the one
     * loaded, so each rewrite sets the time it needs.
     */
    private void tree(String json, long modified) throws Exception {
        File file = new File(service.getFilesDir(), "car_tree.json");
        Files.writeString(file.toPath(), json);
        file.setLastModified(modified);
    }

    private static List<String> ids(List<?> list) {
        List<String> ids = new ArrayList<>();
        for (Object o : list) {
            ids.add(o instanceof Track ? ((Track) o).id : ((BrowseItem) o).mediaId);
        }
        return ids;
    }

    /**
     * Carries only an id and a search query; with no local configuration, resolveMediaItems has to
     * look the item up.
     */
    private static BrowseItem item(String id, String query) {
        return new BrowseItem(id, null, null, null, null, new RequestMetadata(query));
    }

    /**
     * The fixed 1000 ms duration shows up in the cache keys checked below.
     */
    private static Track track(String id, String uri, double gainDb) {
        return new Track(id, uri, "T " + id, "A", null, null, 1000, gainDb);
    }

    @Test
    public void serviceStartsSessionWithCallbackLaunchActivityAndIcon() {
        MediaLibrarySession session = service.session;
        assertSame(PlaybackHelper.player, session.player);
        assertTrue(session.callback instanceof LibraryCallback);
        assertEquals("il.co.pelbeno.app.MainActivity", shadowOf(session.sessionActivity).getSavedIntent().getComponent().getClassName());
        int icon = service.getResources().getIdentifier("notification_icon", "drawable", service.getPackageName());
        // getIdentifier returns 0 when no such drawable exists.
        assertTrue(icon != 0);
        assertEquals(icon, service.getNotificationManager(null).provider.smallIconResourceId);
    }

    @Test
    public void libraryFetchesWithTokenButForHome() {
        assertEquals(List.of("c3", "a1"), ids(library.fetchTracks("/playlists/recent", "tracks")));
        // A key that the response lacks gives an empty list, while an unknown path gives null.
        assertEquals(List.of(), library.fetchTracks("/playlists/recent", "none"));
        assertNull(library.fetchTracks("/gone", "tracks"));
        // Without a token the playlist fetch returns null, yet the home shelves still load.
        token(false);
        assertNull(library.fetchTracks("/playlists/recent", "tracks"));
        // kind "tracks" only, first occurrence kept
        assertEquals(List.of("t|home-new|a1", "t|home-new|b2", "t|home-new|c3"), ids(library.loadHomeShelves()));
    }

    @Test
    public void parseTracksRules() throws Exception {
        // Only objects with a non-empty, unseen id and a native flag are kept: has_native true,
        // "true", "1" or 1 counts, 0 rejects even with source native, and a null has_native falls
        // back to source; so 1, the empty id, the second a, e and g are dropped.
        List<Track> tracks = PlaybackRepository.parseTracks(new JSONArray("[1,{id:''},{id:'a',has_native:true,album_title:'null',"
                + "thumbnail_url:'https://x/t.jpg',image:'/i.png',lufs:-9},{id:'a',has_native:true},{id:'b',has_native:'true',"
                + "thumbnail_url:'null',image:'i.png',lufs:-70,lufs_est:10},{id:'c',has_native:'1',image:'/p.png',loudness_db:-10.37},"
                + "{id:'d',has_native:1,lufs:-30},{id:'e',has_native:0,source:'native'},{id:'f',has_native:null,source:'native'},{id:'g',source:'yt'}]"));
        assertEquals(List.of("a", "b", "c", "d", "f"), ids(tracks));
        Track a = tracks.get(0);
        // The string "null" counts as missing, for album_title here and for thumbnail_url in b,
        // whose artwork then comes from image.
        assertNull(a.album);
        assertEquals("https://x/t.jpg", a.artwork);
        assertEquals(origin + "/api/stream/a", a.uri);
        // A relative image path is joined to the API origin with or without a leading slash.
        assertEquals(origin + "/i.png", tracks.get(1).artwork);
        assertEquals(origin + "/p.png", tracks.get(2).artwork);
        // Expected gains in kept order; f has no loudness field and reads 0.0.
        assertEquals(List.of(-5.0, -20.0, -3.6, 0.0, 0.0), List.of(a.gainDb, tracks.get(1).gainDb, tracks.get(2).gainDb, tracks.get(3).gainDb, tracks.get(4).gainDb));
        JSONArray many = new JSONArray();
        for (int i = 0; i < 120; i++) {
            many.put(new JSONObject().put("id", "n" + i).put("source", "native"));
        }
        // parseTracks keeps at most 100 tracks.
        assertEquals(100, PlaybackRepository.parseTracks(many).size());
    }

    @Test
    public void homeShelvesUntilSixtyBesideOtherSections() throws Exception {
        JSONArray many = new JSONArray();
        for (int i = 0; i < 59; i++) {
            many.put(new JSONObject().put("id", "n" + i).put("source", "native"));
        }
        String more = "{kind:'tracks',items:[{id:'n0',source:'native'},{id:'x',source:'native'}]}";
        // Shelf 0 gets 59 tracks; each of the next two repeats n0 and adds x or y.
        server.catalog.getJSONObject("home").put("shelves", new JSONArray("[{kind:'tracks'}," + more + "," + more.replace('x', 'y') + "]"));
        server.catalog.getJSONObject("home").getJSONArray("shelves").getJSONObject(0).put("items", many);
        library.parseTree("{nodes:{home:{}}}");
        List<BrowseItem> items = library.loadHomeShelves();
        // The 59 plus x make 60; the n0 repeats are skipped, and y falls past the limit of 60.
        assertEquals(60, items.size());
        assertEquals("t|home-new|x", items.get(59).mediaId);
        // Loading the shelves adds a home-new section beside the tree's home; the TreeSet only
        // sorts the keys.
        assertEquals(List.of("home", "home-new"), List.copyOf(new java.util.TreeSet<>(((java.util.Map<String, ?>) library.sections).keySet())));
    }

    @Test
    public void searchSkipsBlankRemembersLastAndFailedAsEmpty() {
        int before = server.requests.size();
        assertEquals(List.of(), library.searchTracks("  "));
        // The query is trimmed, so " Noa " and "Noa" give the same tracks, and the last result is
        // held as section q.
        assertEquals(List.of("a1", "c3"), ids(library.searchTracks(" Noa ")));
        assertEquals(List.of("a1", "c3"), ids(library.searchTracks("Noa")));
        assertEquals(List.of("a1", "c3"), ids(library.getPlaylistTracks("q")));
        token(false);
        // A failed search reads as an empty list, unlike fetchTracks, which gave null.
        assertEquals(List.of(), library.searchTracks("eli"));
        token(true);
        assertEquals(List.of(), library.searchTracks("eli"));
        // Of the calls above, only two reach the server.
        assertEquals(before + 2, server.requests.size());
    }

    @Test
    public void carTreeReloadedWhenNewerAndPlaylistTracks() throws Exception {
        tree(TREE, 1_000_000L);
        library.refreshCarTree();
        assertEquals(List.of("home", "charts"), library.entries);
        // The modified time equals that of the loaded file, so the new content is ignored.
        tree("{root:['other']}", 1_000_000L);
        library.refreshCarTree();
        assertEquals(List.of("home", "charts"), library.entries);
        // p2 has no uri and is dropped from the inline tracks.
        assertEquals(List.of("p1"), ids(library.getPlaylistTracks("plain")));
        // broken's path fails, so its inline tracks are used instead.
        assertEquals(List.of("z"), ids(library.getPlaylistTracks("broken")));
        // charts reads its tracks under the key top from /charts/week.
        assertEquals(List.of("d4"), ids(library.getPlaylistTracks("charts")));
        assertEquals(List.of("c3", "a1"), ids(library.getPlaylistTracks("recent")));
        int before = server.requests.size();
        library.getPlaylistTracks("recent");
        assertEquals(before, server.requests.size());
        ((java.util.HashMap) library.cacheSupplier).put("recent", new Pair<>(System.currentTimeMillis() - 300_001L, List.of()));
        assertEquals(2, library.getPlaylistTracks("recent").size());
        tree("{root:['other']}", 2_000_000L);
        library.refreshCarTree();
        assertEquals(List.of("other"), library.entries);
    }

    @Test
    public void browsingThroughTheSession() throws Exception {
        tree(TREE, 1_000_000L);
        MediaLibrarySession session = service.session;
        LibraryCallback callback = session.callback;
        assertEquals("root", callback.onGetLibraryRoot(session, null).get().mediaId);
        // A page size of 0 still returns both root entries.
        List<BrowseItem> root = callback.onGetChildren(session, null, "root", 0, 0).get();
        assertEquals(List.of("home", "charts"), ids(root));
        String hint = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT";
        // The browsable hint is 2, grid, for home's grid style and 1, list, otherwise.
        assertEquals(List.of(2, 1), List.of(root.get(0).mediaMetadata.extras.getInt(hint), root.get(1).mediaMetadata.extras.getInt(hint)));
        // home's children are recent and charts, so page 1 of size 1 holds charts; home has no
        // tracks of its own.
        assertEquals(List.of("charts"), ids(callback.onGetChildren(session, null, "home", 1, 1).get()));
        // Track items are named t|<section>|<track>, in the order in which the server lists them.
        assertEquals(List.of("t|recent|c3", "t|recent|a1"), ids(callback.onGetChildren(session, null, "recent", 0, 10).get()));
        assertEquals("Yam", callback.onGetItem(session, null, "t|recent|c3").get().mediaMetadata.title);
        callback.onSearch(session, null, "noa", null).get();
        // The session records the query and the count of 2 that notifySearchResultChanged reports.
        assertEquals(List.of("noa", 2), List.of(session.searchQuery, session.searchResultCount));
        int requests = server.requests.size();
        assertEquals(List.of("t|q|a1", "t|q|c3"), ids(callback.onGetSearchResult(session, null, "noa", 0, 10).get()));
        // The result is the remembered search, so no request is made.
        assertEquals(requests, server.requests.size());
        callback.onSearch(session, null, "nothing here", null).get();
        assertEquals(List.of("nothing here", 0), List.of(session.searchQuery, session.searchResultCount));
    }

    @Test
    public void addingAndSettingSeveralPicks() throws Exception {
        tree(TREE, 1_000_000L);
        LibraryCallback callback = service.session.callback;
        List<BrowseItem> added = callback.onAddMediaItems(service.session, null, List.of(item("t|recent|a1", null), item("charts", null),
                item("t|recent|zz", null))).get();
        // a1 alone from its track pick, all of charts (d4), and nothing for the unknown track zz.
        assertEquals(List.of("a1", "d4"), ids(added));
        service.session.setMediaItems(null, List.of(item("recent", null), item("t|charts|d4", null)), 1, 0L);
        AudioPlayerImpl player = PlaybackHelper.player;
        // recent resolves to c3 and a1, so startIndex 1 maps to the third item: count 3, index 2.
        assertEquals(List.of(3, 2), List.of(player.getMediaItemCount(), player.getCurrentMediaItemIndex()));
    }

    @Test
    public void playingWhatAControllerPicks() throws Exception {
        BrowseItem own = PlaybackHelper.toMediaItem(service, track("o", "https://h/o", 0), "o");
        // An item that already has a local configuration is played as it is.
        assertEquals(List.of(own), PlaybackService.resolveMediaItems(service, own).getFirst());
        // An item with a query plays the search result, b2 for layla.
        assertEquals(List.of("b2"), ids((List<?>) PlaybackService.resolveMediaItems(service, item("x", "layla")).getFirst()));
        // An empty id with no query gives the same three ids that loadHomeShelves gave.
        assertEquals(List.of("a1", "b2", "c3"), ids((List<?>) PlaybackService.resolveMediaItems(service, item("", null)).getFirst()));
        tree(TREE.replace("'recent','charts'", "'plain'"), 1_000_000L);
        // With a tree whose home lists plain, an empty id plays recent's tracks while a recent
        // node exists.
        assertEquals(List.of("c3", "a1"), ids((List<?>) PlaybackService.resolveMediaItems(service, item("", null)).getFirst()));
        tree(TREE.replace("recent:", "old:").replace("'recent','charts'", "'plain'"), 2_000_000L);
        // Once recent is renamed, the same request gives plain's p1.
        assertEquals(List.of("p1"), ids((List<?>) PlaybackService.resolveMediaItems(service, item("", null)).getFirst()));
        assertEquals(new Pair<>(List.of(), 0), PlaybackService.resolveMediaItems(service, item("t|plain|zz", null)));
        assertEquals(List.of("p1"), ids((List<?>) PlaybackService.resolveMediaItems(service, item("plain", null)).getFirst()));
        tree(TREE, 3_000_000L);
        service.session.setMediaItems(null, List.of(item("t|recent|a1", null)), 0, 5000L);
        AudioPlayerImpl player = PlaybackHelper.player;
        // A single track pick plays its whole section from that track: c3 and a1, at index 1, from
        // the given 5000 ms.
        assertEquals(List.of(2, 1, 5000L), List.of(player.getMediaItemCount(), player.getCurrentMediaItemIndex(), player.getCurrentPosition()));
    }

    @Test
    public void playerBuiltOnceWithCacheKeysAndGain() {
        AudioPlayerImpl player = PlaybackHelper.player;
        // getPlayer hands back the player built in create rather than a second one.
        assertSame(player, PlaybackHelper.INSTANCE.getPlayer(service));
        assertSame(PlaybackHelper.cache, player.mediaSourceFactory.dataSourceFactory.cache);
        List<BrowseItem> items = new ArrayList<>();
        for (Track t : List.of(track("a", "https://h/a?q=lo", -6), track("b", "https://h/b", -40), track("c", "https://h/c", 2))) {
            items.add(PlaybackHelper.toMediaItem(service, t, t.id));
        }
        // The cache key is id|duration, plus the q query value when the URI has one.
        assertEquals(List.of("a|1000|lo", "b|1000"), List.of(items.get(0).localConfiguration.customCacheKey, items.get(1).localConfiguration.customCacheKey));
        player.setItems(items, 0, 0L);
        // -6 dB as amplitude is 10^(-6/20), about 0.501.
        assertEquals(0.501f, player.getVolume(), 0.001f);
        player.seekTo(1, 0L, false);
        // -40 dB would be 0.01, yet the volume stays at 0.05, its floor.
        assertEquals(0.05f, player.getVolume(), 1e-6f);
        player.seekTo(2, 0L, false);
        // A positive gain is not boosted; the volume stays at 1.0.
        assertEquals(1.0f, player.getVolume(), 0f);
        PlaybackHelper.normalizeEnabled = false;
        // With normalization off, even a -6 dB track plays at full volume.
        player.seekTo(0, 0L, false);
        assertEquals(1.0f, player.getVolume(), 0f);
    }

    @Test
    public void savedQueueRules() {
        assertNull(PlaybackHelper.restoreQueue(service));
        ArrayList<Track> tracks = new ArrayList<>();
        for (int i = 0; i < 250; i++) {
            tracks.add(track("t" + i, "u", 0));
        }
        PlaybackHelper.saveQueue(new ReactApplicationContext(service), tracks, 250, 7000L);
        SavedQueue saved = PlaybackHelper.restoreQueue(service);
        // The saved queue is cut to 200 tracks, and index 250 becomes 199, the last one kept.
        assertEquals(List.of(200, 199, 7000L), List.of(saved.items.size(), saved.index, saved.position));
        prefs.edit().putString("queue", "[1,{id:'a'},{id:'b',uri:'u'}]").commit();
        // Non-objects and entries without a uri are dropped.
        assertEquals(List.of("b"), ids(PlaybackHelper.restoreQueue(service).items));
        prefs.edit().putString("queue", "[1]").commit();
        // A queue with no usable entry gives null rather than an empty queue.
        assertNull(PlaybackHelper.restoreQueue(service));
    }

    @Test
    public void taskRemovedSavesStopsRunsCallbacksAndStopsService() {
        AudioPlayerImpl player = PlaybackHelper.player;
        player.setItems(List.of(item("a", null), item("b", null)), 1, 4000L);
        player.prepare();
        player.setPlaying(true);
        List<String> ran = new ArrayList<>();
        // The throwing entry must not stop the ones after it.
        PlaybackHelper.pendingEntries.add((Function0<Unit>) () -> {
            throw new IllegalStateException();
        });
        PlaybackHelper.pendingEntries.add((Function0<Unit>) () -> ran.add("second") ? Unit.INSTANCE : null);
        service.onTaskRemoved(null);
        assertEquals(List.of(1, 4000L), List.of(prefs.getInt("index", -1), prefs.getLong("position", -1)));
        // The player is paused and left in state 1.
        assertEquals(List.of(false, 1), List.of(player.getPlayWhenReady(), player.getPlaybackState()));
        assertEquals(List.of("second"), ran);
        assertTrue(shadowOf(service).isStoppedBySelf());
        player.seekTo(0, 100L, false);
        controller.destroy();
        // Destroying the service saves the position again and clears the static player.
        assertEquals(List.of(0, 100L), List.of(prefs.getInt("index", -1), prefs.getLong("position", -1)));
        assertNull(PlaybackHelper.player);
    }
}
