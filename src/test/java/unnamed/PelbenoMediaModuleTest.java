/*
 * Robolectric tests call the media module's functions by name through a ModuleHolder while a local
 * music API server runs. They then inspect the static player in PlaybackHelper, the module's
 * queue, the "pelbeno_media" preferences and the captured status events. setUp clears the static
 * player and the cached normalize flag, because static state would otherwise carry over from one
 * test to the next. Several tests idle the main looper so that work the module posts there has run
 * before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.ModuleHolder;

import il.co.pelbeno.media.PlaybackService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MusicApiServer;

@RunWith(RobolectricTestRunner.class)
public class PelbenoMediaModuleTest {
    private MusicApiServer server;
    private ReactApplicationContext context;
    private SharedPreferences prefs;
    private final List<Map<String, Object>> statuses = new ArrayList<>();
    private PelbenoMediaModule module;
    private ModuleHolder host;

    @Before
    public void setUp() throws Exception {
        server = MusicApiServer.start();
        PlaybackHelper.player = null;
        PlaybackHelper.normalizeEnabled = null;
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        prefs = context.getSharedPreferences("pelbeno_media", 0);
        AppContext appContext = new AppContext(context);
        // Non-status events are stored as null, so a test reads status bodies only after clearing
        // the list and making one known call.
        appContext.eventListener = (name, body) -> statuses.add(name.equals("status") ? body : null);
        module = new PelbenoMediaModule();
        host = new ModuleHolder(module, appContext);
        // Runs main-looper work posted while the module was created, before any test calls it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String tracks(String... ids) throws Exception {
        JSONArray array = new JSONArray();
        for (String id : ids) {
            // Every track streams from the local server's origin, lasts 1000 and carries a gain of
            // -6.0, which later shows up as a volume near 0.5.
            array.put(new Track(id, System.getProperty("pelbeno.api.origin") + "/api/stream/" + id, "T" + id, "A", null, null,
                    1000, -6.0).toJson());
        }
        return array.toString();
    }

    private AudioPlayerImpl player() {
        return PlaybackHelper.player;
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < player().getMediaItemCount(); i++) {
            ids.add(player().getMediaItemAt(i).mediaId);
        }
        return ids;
    }

    @Test
    public void setQueueGivesThePlayerTheParsedQueue() throws Exception {
        // A number and an id-only object are put ahead of the valid tracks; setQueue skips both,
        // leaving a1 and b2.
        String json = tracks("a1", "b2").replace("[", "[3,{\"id\":\"x\"},");
        host.call("setQueue", json, 7.0, 1500.9, true);
        assertEquals(List.of("a1", "b2"), ids());
        assertEquals(List.of("a1", "b2"), module.queue);
        // The requested index 7 is past the end, so the player starts on the last item, 1, while
        // the preference keeps 7.
        assertEquals(1, player().getCurrentMediaItemIndex());
        // The fractional position is truncated: 1500.9 becomes 1500.
        assertEquals(1500, player().getCurrentPosition());
        assertTrue(player().isPlaying());
        // -6 dB is an amplitude factor of about 0.501, within the 0.01 tolerance of 0.5.
        assertEquals(0.5f, player().getVolume(), 0.01f);
        assertEquals(7, prefs.getInt("index", 0));
        assertEquals(2, new JSONArray(prefs.getString("queue", null)).length());
        // An empty queue resets the index to 0 and turns playback off.
        host.call("setQueue", "[]", 0.0, 0.0, false);
        assertEquals(0, player().getCurrentMediaItemIndex());
        assertFalse(player().getPlayWhenReady());
    }

    @Test
    public void queueAndTransportCommands() throws Exception {
        host.call("setQueue", tracks("a1", "b2"), 0.0, 0.0, false);
        host.call("insert", tracks("c3"), 1.0);
        // An index past the end appends, so d4 goes last.
        host.call("insert", tracks("d4"), 9.0);
        assertEquals(List.of("a1", "c3", "b2", "d4"), ids());
        // From index 1 with 10 reaches past the end, so everything after a1 is removed; the next
        // call with 0 and 0 removes nothing.
        host.call("remove", 1.0, 10.0);
        assertEquals(List.of("a1"), ids());
        host.call("remove", 0.0, 0.0);
        assertEquals(List.of("a1"), module.queue);
        // Index 3 does not exist in a one-item queue, so the position stays 0 instead of moving to
        // 20.
        host.call("skipTo", 3.0, 20.0);
        assertEquals(0, player().getCurrentPosition());
        // seekTo truncates 2500.7 to 2500.
        host.call("seekTo", 2500.7);
        assertEquals(2500, player().getCurrentPosition());
        // Stopping the player first checks that play can restart it.
        player().stop();
        host.call("play");
        assertTrue(player().isPlaying());
        host.call("skipTo", 0.0, 300.0);
        assertEquals(300, player().getCurrentPosition());
        host.call("pause");
        assertFalse(player().getPlayWhenReady());
        // The mapping checked is "one" to 1, "all" to 2, and "shuffle" to 0.
        String[] modes = {"one", "all", "shuffle"};
        int[] expected = {1, 2, 0};
        for (int i = 0; i < modes.length; i++) {
            host.call("setRepeat", modes[i]);
            assertEquals(expected[i], player().getRepeatMode());
        }
    }

    @Test
    public void stopAndReleaseClearTheQueue() throws Exception {
        // A token saved beforehand shows that release clears the saved queue but keeps the token.
        prefs.edit().putString("token", "t").commit();
        host.call("setQueue", tracks("a1"), 0.0, 0.0, true);
        host.call("stop");
        assertEquals(0, player().getMediaItemCount());
        assertTrue(module.queue.isEmpty());
        host.call("setQueue", tracks("a1"), 0.0, 0.0, true);
        // The future is taken before release, which sets the module's field to null while the
        // controller still exists to be checked.
        ControllerFuture future = module.controllerFuture;
        assertTrue(((MediaController) future.get()).impl.isConnected());
        host.call("release");
        assertEquals(0, player().getMediaItemCount());
        assertNull(prefs.getString("queue", null));
        assertEquals("t", prefs.getString("token", null));
        assertFalse(((MediaController) future.get()).impl.isConnected());
        assertNull(module.controllerFuture);
        statuses.clear();
        // After release a new setQueue must reconnect and make status events flow again once the
        // looper idles.
        host.call("setQueue", tracks("a1"), 0.0, 0.0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(statuses.isEmpty());
    }

    @Test
    public void statusEventsReportThePlayer() throws Exception {
        host.call("setQueue", tracks("a1", "b2"), 1.0, 400.0, true);
        statuses.clear();
        host.call("getState");
        Map<String, Object> status = statuses.get(0);
        // Position and duration arrive as doubles, while index and count are integers.
        assertEquals(400.0, status.get("position"));
        assertEquals(1000.0, status.get("duration"));
        assertEquals(true, status.get("playing"));
        assertEquals(1, status.get("index"));
        assertEquals(2, status.get("count"));
        assertEquals("b2", status.get("id"));
        statuses.clear();
        // Changing the player directly sends a status at once, with wants reporting the new play
        // intent.
        player().setPlaying(false);
        assertEquals(false, statuses.get(0).get("wants"));
    }

    @Test
    public void snapshotIsLiveThenSavedThenNull() throws Exception {
        // Before any queue exists there is nothing live or saved, so the snapshot is null.
        assertNull(host.call("getSnapshot"));
        host.call("setQueue", tracks("a1", "b2"), 1.0, 0.0, true);
        Map<?, ?> live = (Map<?, ?>) host.call("getSnapshot");
        assertEquals(true, live.get("live"));
        assertEquals(1, live.get("index"));
        // With the player emptied, the snapshot comes from the saved preferences: not live, not
        // playing, with the items as a JSON string.
        player().clearItems();
        Map<?, ?> saved = (Map<?, ?>) host.call("getSnapshot");
        assertEquals(false, saved.get("live"));
        assertEquals(false, saved.get("playing"));
        assertEquals(2, new JSONArray((String) saved.get("items")).length());
    }

    @Test
    public void prefetchCachesTheFirstFourTracks() throws Exception {
        String json = tracks("a1", "b2", "c3", "d4", "e5");
        host.call("prefetch", json);
        // The test relies on this empty task waiting until the prefetch work queued ahead of it
        // has run.
        PlaybackHelper.executor.submit(() -> { }).get();
        MediaCache cache = PlaybackHelper.INSTANCE.getCache(context);
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < 5; i++) {
            File file = cache.fileFor(PlaybackHelper.buildCacheKey(TrackJson.fromJson(array.getJSONObject(i))));
            // Only the first four tracks get non-empty cache files; the fifth gets no data.
            assertEquals(i < 4, file.length() > 0);
        }
        assertTrue(server.requests.contains("GET /api/stream/d4"));
    }

    @Test
    public void setTreeIsWhatTheLibraryBrowses() throws Exception {
        // The tree is written in relaxed JSON with unquoted keys and single quotes, and no .tmp
        // file may be left behind.
        host.call("setTree", "{root:['mine'],nodes:{mine:{title:'Mine'}}}");
        assertFalse(new File(context.getFilesDir(), "car_tree.json.tmp").exists());
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        // A freshly created service browses the saved tree, so the root's first child is the
        // "mine" node.
        List<?> root = new LibraryCallback(service).onGetChildren(service.session, null, LibraryCallback.ROOT, 0, 10).get();
        assertEquals("mine", ((BrowseItem) root.get(0)).mediaId);
    }

    @Test
    public void setNormalizeSetsTheVolumeAndThePreference() throws Exception {
        host.call("setQueue", tracks("a1"), 0.0, 0.0, true);
        host.call("setNormalize", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.0f, player().getVolume(), 0.0f);
        // Clearing the cached flag forces the preference to be read again, showing that false was
        // saved.
        PlaybackHelper.normalizeEnabled = null;
        PlaybackHelper.applyNormalizationGain(context, player());
        assertEquals(1.0f, player().getVolume(), 0.0f);
        host.call("setNormalize", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning normalization on applies the track's -6 dB gain again, giving a volume near 0.5.
        assertEquals(0.5f, player().getVolume(), 0.01f);
    }

    @Test
    public void setAuthTokenIsSentByTheLibrary() throws Exception {
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        // With the token set the library search returns results; clearing it removes the
        // preference, and the search comes back empty.
        host.call("setAuth", "listener-token");
        assertFalse(service.library.searchTracks("Layla").isEmpty());
        host.call("setAuth", (Object) null);
        assertNull(prefs.getString("token", null));
        assertTrue(service.library.searchTracks("Shir").isEmpty());
    }
}
