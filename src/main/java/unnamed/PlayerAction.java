/*
 * Runs one player command per instance. The opcode fixed at construction picks a branch of invoke,
 * which unpacks an argument array, works on the audio player reached through the module, and
 * usually returns Unit. The remove, replace, insert, stop and release branches also reset the
 * module's queue list of media ids; remove, replace and insert then call updateQueue. Saved queue
 * state and the token live in the "pelbeno_media" preferences, and the car tree lives in the files
 * directory. Exceptions from any branch reach the caller unchanged through rethrow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayerAction implements Function1 {
    /**
     * Selects the branch of invoke; every value outside 0..11 falls into the token branch.
     */
    public final int opcode;
    public final PelbenoMediaModule module;

    public PlayerAction(PelbenoMediaModule module, int opcode) {
        this.opcode = opcode;
        this.module = module;
    }

    @Override
    public final Object invoke(Object obj) {
        // Repeat mode used for "all"; case 2 replaces it with 1 for "one" and with 0 for any other
        // value, including null.
        int repeatMode = 2;

        try {
            switch (this.opcode) {
                case 0:
                    Object[] removeArgs = (Object[]) obj;
                    // Arguments are a start index and an exclusive end index, both passed as
                    // Numbers and truncated to int.
                    int start = ((Number) removeArgs[0]).intValue();
                    int requestedEnd = ((Number) removeArgs[1]).intValue();

                    AudioPlayer player = this.module.connectService();
                    AudioPlayerImpl playerImpl = (AudioPlayerImpl) player;
                    // End is clamped to the queue size: with 5 items, removing (1, 10) uses end 5,
                    // keeps only index 0, and removeItems(1, 5) drops four items.
                    int end = Math.min(requestedEnd, playerImpl.getMediaItemCount());

                    // A negative start or an empty range removes nothing, yet updateQueue below
                    // still runs.
                    if (start < 0 || start >= end) {
                    } else {
                        // The queue keeps only the items outside the removed range
                        List<Integer> keptIndices = new ArrayList<>();
                        int count = playerImpl.getMediaItemCount();
                        for (int index = 0; index < count; ++index) {
                            if (index < start || index >= end) {
                                keptIndices.add(index);
                            }
                        }

                        // Ids are read before removeItems, while the indices still match the order
                        // before removal, so module.queue matches the player afterwards.
                        List<String> newQueue = new ArrayList<>();
                        for (int keptIndex : keptIndices) {
                            BrowseItem item = playerImpl.getMediaItemAt(keptIndex);
                            newQueue.add(item.mediaId);
                        }
                        this.module.queue = newQueue;
                        playerImpl.removeItems(start, end);
                    }

                    this.module.updateQueue(player);
                    return Unit.INSTANCE;
                case 1:
                    Object[] seekArgs = (Object[]) obj;
                    int seekIndex = ((Number) seekArgs[0]).intValue();
                    // Position arrives as a double of milliseconds and is truncated toward zero to
                    // a long.
                    long seekPositionMs = (long) ((Number) seekArgs[1]).doubleValue();

                    AudioPlayer seekPlayer = this.module.connectService();
                    // An index outside the current queue is ignored without error.
                    if (seekIndex >= 0 && seekIndex < seekPlayer.getMediaItemCount()) {
                        AudioPlayerImpl seekPlayerImpl = (AudioPlayerImpl) seekPlayer;
                        seekPlayerImpl.seekTo(seekIndex, seekPositionMs, false);
                    }

                    return Unit.INSTANCE;
                case 2:
                    Object[] repeatArgs = (Object[]) obj;
                    String repeat = (String) repeatArgs[0];

                    AudioPlayer repeatPlayer = this.module.connectService();

                    // Intrinsics.areEqual accepts null, so a null mode falls through to 0.
                    if (Intrinsics.areEqual(repeat, "one")) {
                        repeatMode = 1;
                    } else if (!Intrinsics.areEqual(repeat, "all")) {
                        repeatMode = 0;
                    }
                    ((AudioPlayerImpl) repeatPlayer).setRepeatMode(repeatMode);
                    return Unit.INSTANCE;
                case 3:
                    Object[] treeArgs = (Object[]) obj;
                    String treeJson = (String) treeArgs[0];

                    Context treeContext = this.module.getReactContext();
                    // getClass() throws NullPointerException on a null string before any file is
                    // touched.
                    treeJson.getClass();
                    File filesDir = treeContext.getFilesDir();
                    // The JSON is written to a temporary file in the app files directory and then
                    // renamed onto car_tree.json, so the target itself is never written in place.
                    File temp = new File(filesDir, "car_tree.json.tmp");
                    FilesKt.writeText(temp, treeJson, Charsets.UTF_8);
                    File target = new File(filesDir, "car_tree.json");
                    temp.renameTo(target);
                    return Unit.INSTANCE;
                case 4:
                    Object[] queueArgs = (Object[]) obj;
                    String rawJson = (String) queueArgs[0];
                    int startIndex = ((Number) queueArgs[1]).intValue();
                    long positionMs = (long) ((Number) queueArgs[2]).doubleValue();
                    boolean shouldPlay = ((Boolean) queueArgs[3]).booleanValue();

                    rawJson.getClass();
                    // Text that is not a JSON array throws JSONException, which leaves invoke
                    // through rethrow.
                    JSONArray queueArray = new JSONArray(rawJson);

                    IntRange indexRange = RangesKt.until(0, queueArray.length());
                    List<Track> items = new ArrayList<>();

                    IntIterator it = indexRange.iterator();
                    while (it.hasNext()) {
                        int queueIndex = it.nextInt();
                        // Entries that are not JSON objects, or that TrackJson.fromJson turns into
                        // null, are dropped, so later tracks move to lower positions.
                        JSONObject jsonObject = queueArray.optJSONObject(queueIndex);
                        Track item = jsonObject != null ? TrackJson.fromJson(jsonObject) : null;
                        if (item != null) {
                            items.add(item);
                        }
                    }

                    AudioPlayer queuePlayer = this.module.connectService();

                    List<String> ids = new ArrayList<>();
                    for (Track track : items) {
                        ids.add(track.id);
                    }

                    // module.queue takes the parsed ids before the player itself is changed.
                    this.module.queue = ids;

                    List<BrowseItem> media = new ArrayList<>();
                    for (Track queueTrack : items) {
                        media.add(
                                PlaybackHelper.toMediaItem(this.module.getReactContext(), queueTrack, queueTrack.id));
                    }

                    // Clamps the start into the parsed list: 3 tracks with startIndex 7 gives 2,
                    // and an empty list gives 0 because the upper bound is max(0, -1).
                    int safeIndex = RangesKt.coerceIn(startIndex, 0, Math.max(0, items.size() - 1));
                    AudioPlayerImpl queuePlayerImpl = (AudioPlayerImpl) queuePlayer;
                    // Items are loaded first, then queue state and normalization gain are updated,
                    // and only then is the player prepared and told whether to play.
                    queuePlayerImpl.setItems(media, safeIndex, positionMs);
                    this.module.updateQueue(queuePlayer);
                    PlaybackHelper.applyNormalizationGain(this.module.getReactContext(), queuePlayer);
                    queuePlayerImpl.prepare();
                    queuePlayerImpl.setPlaying(shouldPlay);

                    // The saved index is the caller's startIndex, not the clamped safeIndex used
                    // for playback.
                    PlaybackHelper.saveQueue(this.module.getReactContext(), items, startIndex, positionMs);
                    return Unit.INSTANCE;
                case 5:
                    Object[] insertArgs = (Object[]) obj;
                    String tracksJson = (String) insertArgs[0];
                    int offset = ((Number) insertArgs[1]).intValue();

                    tracksJson.getClass();
                    // Parsed and filtered the same way as in the replace branch; malformed JSON
                    // throws.
                    JSONArray insertArray = new JSONArray(tracksJson);

                    IntRange insertRange = RangesKt.until(0, insertArray.length());
                    List<Track> parsedTracks = new ArrayList<>();

                    IntIterator insertIterator = insertRange.iterator();
                    while (insertIterator.hasNext()) {
                        int insertIndex = insertIterator.nextInt();
                        JSONObject insertObject = insertArray.optJSONObject(insertIndex);
                        Track insertTrack = insertObject != null ? TrackJson.fromJson(insertObject) : null;
                        if (insertTrack != null) {
                            parsedTracks.add(insertTrack);
                        }
                    }

                    List<BrowseItem> mediaItems = new ArrayList<>();
                    for (Track parsedTrack : parsedTracks) {
                        mediaItems.add(
                                PlaybackHelper.toMediaItem(this.module.getReactContext(), parsedTrack, parsedTrack.id));
                    }

                    AudioPlayer insertPlayer = this.module.connectService();

                    // Current ids come from the player, not from module.queue, so the combined
                    // list starts from what the player actually holds.
                    IntRange existingRange = RangesKt.until(0, insertPlayer.getMediaItemCount());
                    List<String> existingIds = new ArrayList<>();
                    for (int existingIndex : existingRange) {
                        BrowseItem queueItem = ((AudioPlayerImpl) insertPlayer).getMediaItemAt(existingIndex);
                        existingIds.add(queueItem.mediaId);
                    }

                    List<String> combined = new ArrayList<>(existingIds);
                    // Out-of-range offsets append: with 4 queued ids, offset 9 or -1 gives 4,
                    // while offset 2 inserts before the current third item.
                    int safePos = (offset < 0 || offset > combined.size()) ? combined.size() : offset;

                    List<String> trackIds = new ArrayList<>();
                    for (BrowseItem mediaItem : mediaItems) {
                        trackIds.add(mediaItem.mediaId);
                    }
                    // Ids go in at the same position later passed to addItems, keeping
                    // module.queue in the player's order.
                    combined.addAll(safePos, trackIds);

                    this.module.queue = combined;
                    AudioPlayerImpl insertPlayerImpl = (AudioPlayerImpl) insertPlayer;
                    insertPlayerImpl.addItems(safePos, mediaItems);

                    this.module.updateQueue(insertPlayer);
                    return Unit.INSTANCE;
                case 6:
                    Object[] playArgs = (Object[]) obj;
                    AudioPlayer playPlayer = this.module.connectService();
                    AudioPlayerImpl playPlayerImpl = (AudioPlayerImpl) playPlayer;
                    // State 1 leads to prepare and state 4 to restart; the state is read again
                    // after any prepare, and play is then requested in every case.
                    if (playPlayerImpl.getPlaybackState() == 1) {
                        playPlayerImpl.prepare();
                    }
                    if (playPlayerImpl.getPlaybackState() == 4) {
                        playPlayerImpl.restart();
                    }
                    playPlayerImpl.setPlaying(true);
                    return Unit.INSTANCE;
                case 7:
                    Object[] stopArgs = (Object[]) obj;
                    // Uses the existing static player without connecting; with no player, nothing
                    // changes and null is returned instead of Unit.
                    AudioPlayer stopPlayer = PlaybackHelper.player;
                    if (stopPlayer != null) {
                        AudioPlayerImpl stopPlayerImpl = (AudioPlayerImpl) stopPlayer;
                        // Unlike the remove, replace and insert branches, stop does not call
                        // updateQueue after clearing.
                        this.module.queue = CollectionsKt.emptyList();
                        stopPlayerImpl.stop();
                        stopPlayerImpl.clearItems();
                        return Unit.INSTANCE;
                    }
                    return null;
                case 8:
                    Object[] releaseArgs = (Object[]) obj;
                    // Clears the player the same way as stop, but the stored-state cleanup below
                    // runs even when no player exists.
                    AudioPlayer releasePlayer = PlaybackHelper.player;
                    if (releasePlayer != null) {
                        AudioPlayerImpl releasePlayerImpl = (AudioPlayerImpl) releasePlayer;
                        this.module.queue = CollectionsKt.emptyList();
                        releasePlayerImpl.stop();
                        releasePlayerImpl.clearItems();
                    }

                    Context releaseContext = this.module.getReactContext();
                    SharedPreferences prefs = releaseContext.getSharedPreferences("pelbeno_media", Context.MODE_PRIVATE);
                    // Only the queue, index and position keys are removed, so the stored token
                    // survives release; apply() writes asynchronously.
                    prefs.edit()
                            .remove("queue")
                            .remove("index")
                            .remove("position")
                            .apply();

                    ControllerFuture future = this.module.controllerFuture;
                    if (future != null) {
                        try {
                            Controllers.releaseFuture(future);
                        } catch (Throwable failure) {
                            // release failures are ignored
                        }
                        // The field is cleared whether or not releaseFuture threw, so a later
                        // release finds null and skips this step.
                        this.module.controllerFuture = null;
                    }
                    return Unit.INSTANCE;
                case 9:
                    Object[] snapshotArgs = (Object[]) obj;
                    AudioPlayer livePlayer = PlaybackHelper.player;
                    // A live player holding at least one item is reported directly; otherwise the
                    // snapshot comes from the queue saved in storage.
                    if (livePlayer != null && livePlayer.getMediaItemCount() > 0) {
                        AudioPlayerImpl livePlayerImpl = (AudioPlayerImpl) livePlayer;
                        JSONArray liveItems = new JSONArray();
                        for (Track liveTrack : PlaybackHelper.getQueueTracks(livePlayerImpl)) {
                            liveItems.put(liveTrack.toJson());
                        }
                        // Items are a JSON array serialized to a string, and the position is
                        // converted to a double.
                        return MapsKt.mapOf(
                                new Pair<>("items", liveItems.toString()),
                                new Pair<>("index", livePlayerImpl.getCurrentMediaItemIndex()),
                                new Pair<>("position", (double) livePlayerImpl.getCurrentPosition()),
                                new Pair<>("playing", livePlayerImpl.isPlaying()),
                                new Pair<>("live", true));
                    }
                    SavedQueue saved = PlaybackHelper.restoreQueue(this.module.getReactContext());
                    // With nothing saved, the caller receives null rather than an empty map.
                    if (saved == null) {
                        return null;
                    }
                    JSONArray savedItems = new JSONArray();
                    for (Track savedTrack : saved.items) {
                        savedItems.put(savedTrack.toJson());
                    }
                    // A restored snapshot always reports playing false and live false, along with
                    // the saved index and position.
                    return MapsKt.mapOf(
                            new Pair<>("items", savedItems.toString()),
                            new Pair<>("index", saved.index),
                            new Pair<>("position", (double) saved.position),
                            new Pair<>("playing", false),
                            new Pair<>("live", false));
                case 10:
                    Object[] prefetchArgs = (Object[]) obj;
                    String prefetchJson = (String) prefetchArgs[0];

                    PlaybackHelper helper = PlaybackHelper.INSTANCE;
                    ReactApplicationContext preloadContext = this.module.getReactContext();
                    prefetchJson.getClass();
                    JSONArray prefetchArr = new JSONArray(prefetchJson);
                    IntRange preloadRange = RangesKt.until(0, prefetchArr.length());

                    List<Track> preloadItems = new ArrayList<>();
                    IntIterator prefetchIterator = preloadRange.iterator();
                    while (prefetchIterator.hasNext()) {
                        int prefetchIndex = prefetchIterator.nextInt();
                        JSONObject prefetchObject = prefetchArr.optJSONObject(prefetchIndex);
                        Track prefetchTrack = prefetchObject != null ? TrackJson.fromJson(prefetchObject) : null;
                        if (prefetchTrack != null) {
                            preloadItems.add(prefetchTrack);
                        }
                    }

                    // Only the parsed, non-null tracks are passed on; the prefetch work itself
                    // happens in PlaybackHelper.
                    helper.prefetchTracks(preloadContext, preloadItems);
                    return Unit.INSTANCE;
                case 11:
                    Object[] normalizeArgs = (Object[]) obj;
                    boolean enabled = ((Boolean) normalizeArgs[0]).booleanValue();

                    // Returns the Boolean from Handler.post, true when the task was queued, rather
                    // than Unit; the task itself runs later on the main thread.
                    return this.module.mainHandler.post(new MediaModuleTask(this.module, enabled, 0));
                default:
                    Object[] authArgs = (Object[]) obj;
                    String authToken = (String) authArgs[0];

                    Context authContext = this.module.getReactContext();
                    SharedPreferences authPrefs = authContext.getSharedPreferences("pelbeno_media", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = authPrefs.edit();

                    // A null token removes the stored key instead of saving null; any opcode not
                    // handled above also ends up in this branch.
                    if (authToken == null) {
                        editor.remove("token");
                    } else {
                        editor.putString("token", authToken);
                    }
                    editor.apply();
                    return Unit.INSTANCE;
            }
        } catch (Throwable t) {
            // Cast failures, JSON errors and player exceptions all reach the caller as thrown,
            // without a wrapper.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a method that declares no such
        // exception. The RuntimeException return type only lets callers write throw rethrow(t); no
        // value is ever returned.
        throw (T) thrown;
    }
}
