package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

/**
 * Runs one player command chosen by opcode; every case casts the argument to Object[] and reads
 * its values by position, and any opcode above 11 stores or clears the token.
 */
public final class PlayerAction implements Function1 {
    public final int opcode;
    public final PelbenoMediaModule player;

    public PlayerAction(PelbenoMediaModule module, int i) {
        this.opcode = i;
        this.player = module;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only case 2 reads this, and 2 is the repeat mode kept when the string is "all".
        int i = 2;

        try {
            switch (this.opcode) {
                case 0:
                    Object[] arrayTry = (Object[]) obj;
                    int intTry = ((Number) arrayTry[0]).intValue();
                    int intTry2 = ((Number) arrayTry[1]).intValue();

                    AudioPlayer playerTry = this.player.connectService();
                    AudioPlayerImpl playerController = (AudioPlayerImpl) playerTry;
                    // The end is capped at the item count, so removing 2 to 10 from 5 items
                    // removes indices 2, 3 and 4, with the end exclusive.
                    int startTry = Math.min(intTry2, playerController.getMediaItemCount());

                    // An empty range or a start out of bounds removes nothing, but updateQueue
                    // below still runs.
                    if (intTry < 0 || intTry >= startTry) {
                    } else {
                        // The queue keeps only the items outside the removed range
                        List<Integer> range = new ArrayList<>();
                        int limitTry = playerController.getMediaItemCount();
                        for (int ix = 0; ix < limitTry; ++ix) {
                            if (ix < intTry || ix >= startTry) {
                                range.add(ix);
                            }
                        }

                        // Ids are read before removeItems, while the kept indices still match the
                        // controller's items.
                        List<String> newQueue = new ArrayList<>();
                        for (int ix2 : range) {
                            BrowseItem item = playerController.getMediaItemAt(ix2);
                            newQueue.add(item.mediaId);
                        }
                        this.player.queue = newQueue;
                        playerController.removeItems(intTry, startTry);
                    }

                    this.player.updateQueue(playerTry);
                    return Unit.INSTANCE;
                case 1:
                    Object[] multiArr = (Object[]) obj;
                    int i1 = ((Number) multiArr[0]).intValue();
                    // The position arrives as a number and is truncated, so 1500.9 becomes 1500.
                    long longTry = (long) ((Number) multiArr[1]).doubleValue();

                    AudioPlayer first = this.player.connectService();
                    // A seek to an index outside the queue is ignored.
                    if (i1 >= 0 && i1 < ((AudioPlayerImpl) first).getMediaItemCount()) {
                        AudioPlayerImpl karaokeTry = (AudioPlayerImpl) first;
                        karaokeTry.seekTo(i1, longTry, false);
                    }

                    return Unit.INSTANCE;
                case 2:
                    Object[] strArr = (Object[]) obj;
                    String repeat = (String) strArr[0];

                    AudioPlayer second = this.player.connectService();

                    // "one" maps to 1, "all" keeps 2, and any other value maps to 0.
                    if (Intrinsics.areEqual(repeat, "one")) {
                        i = 1;
                        // i = 1 for “one”
                    } else if (!Intrinsics.areEqual(repeat, "all")) {
                        i = 0;
                    }
                    ((AudioPlayerImpl) second).setRepeatMode(i);
                    return Unit.INSTANCE;
                case 3:
                    Object[] treeJsonFuture = (Object[]) obj;
                    String treeJson = (String) treeJsonFuture[0];

                    Context context2 = this.player.getReactContext();
                    // A null tree throws NullPointerException here, before any file is touched.
                    treeJson.getClass();
                    File dir2 = context2.getFilesDir();
                    // The JSON goes to a .tmp file first and is then renamed over car_tree.json,
                    // so the target is replaced in one step rather than rewritten in place.
                    File temp = new File(dir2, "car_tree.json.tmp");
                    FilesKt.writeText(temp, treeJson, Charsets.UTF_8);
                    File target = new File(dir2, "car_tree.json");
                    temp.renameTo(target);
                    return Unit.INSTANCE;
                case 4:
                    Object[] quadArr = (Object[]) obj;
                    String rawJson = (String) quadArr[0];
                    int startIndex = ((Number) quadArr[1]).intValue();
                    long positionMs = (long) ((Number) quadArr[2]).doubleValue();
                    boolean shouldPlay = ((Boolean) quadArr[3]).booleanValue();

                    rawJson.getClass();
                    // Malformed JSON throws here and is rethrown unwrapped by the catch below.
                    JSONArray arr = new JSONArray(rawJson);

                    IntRange indexRange = RangesKt.until(0, arr.length());
                    List<Track> items = new ArrayList<>();

                    Iterator<Integer> it = indexRange.iterator();
                    while (it.hasNext()) {
                        int i2 = ((IntIterator) it).nextInt();
                        JSONObject jsonObject = arr.optJSONObject(i2);
                        // Entries that are not objects, or that parse to null, are dropped, so
                        // list positions can shift from the input's.
                        Track item = jsonObject != null ? TrackJson.fromJson(jsonObject) : null;
                        if (item != null) {
                            items.add(item);
                        }
                    }

                    AudioPlayer controller = this.player.connectService();

                    List<String> ids = new ArrayList<>();
                    for (Track track : items) {
                        ids.add(track.id);
                    }

                    // The id list is replaced before the controller gets the new items.
                    this.player.queue = ids;

                    List<BrowseItem> media = new ArrayList<>();
                    for (Track item2 : items) {
                        PlaybackHelper helper = PlaybackHelper.INSTANCE;
                        media.add(
                                PlaybackHelper.toMediaItem(this.player.getReactContext(), item2, item2.id));
                    }

                    // The start index is clamped to the parsed items: 7 with 3 items becomes 2,
                    // and an empty list gives 0.
                    int safeIndex = RangesKt.coerceIn(startIndex, 0, Math.max(0, items.size() - 1));
                    AudioPlayerImpl queueController = (AudioPlayerImpl) controller;
                    queueController.setItems(media, safeIndex, positionMs);
                    this.player.updateQueue(controller);
                    PlaybackHelper.applyNormalizationGain(this.player.getReactContext(), controller);
                    queueController.prepare();
                    queueController.setPlaying(shouldPlay);

                    // The start index is saved as it was passed in, not the clamped value.
                    PlaybackHelper.saveQueue(this.player.getReactContext(), items, startIndex, positionMs);
                    return Unit.INSTANCE;
                case 5:
                    Object[] pairArr = (Object[]) obj;
                    String tracksJson = (String) pairArr[0];
                    int offset = ((Number) pairArr[1]).intValue();

                    tracksJson.getClass();
                    JSONArray arr1 = new JSONArray(tracksJson);

                    IntRange range1 = RangesKt.until(0, arr1.length());
                    List<Track> parsedTracks = new ArrayList<>();

                    Iterator<Integer> it2 = range1.iterator();
                    while (it2.hasNext()) {
                        int i3 = ((IntIterator) it2).nextInt();
                        JSONObject jsonObject1 = arr1.optJSONObject(i3);
                        Track item3 = jsonObject1 != null ? TrackJson.fromJson(jsonObject1) : null;
                        if (item3 != null) {
                            parsedTracks.add(item3);
                        }
                    }

                    List<BrowseItem> mediaItems = new ArrayList<>();
                    for (Track track1 : parsedTracks) {
                        PlaybackHelper helper = PlaybackHelper.INSTANCE;
                        mediaItems.add(
                                PlaybackHelper.toMediaItem(this.player.getReactContext(), track1, track1.id));
                    }

                    AudioPlayer controller1 = this.player.connectService();

                    IntRange range2 = RangesKt.until(0, ((AudioPlayerImpl) controller1).getMediaItemCount());
                    List<String> existingIds = new ArrayList<>();
                    for (int i4 : range2) {
                        BrowseItem queueItem = ((AudioPlayerImpl) controller1).getMediaItemAt(i4);
                        existingIds.add(queueItem.mediaId);
                    }

                    List<String> combined = new ArrayList<>(existingIds);
                    // An offset outside 0 to size appends at the end, so -1 or 9 on 4 items both
                    // give 4. The same position feeds the id list and the controller, keeping them
                    // aligned.
                    int safePos = (offset < 0 || offset > combined.size()) ? combined.size() : offset;

                    List<String> trackIds = new ArrayList<>();
                    for (BrowseItem track2 : mediaItems) {
                        trackIds.add(track2.mediaId);
                    }
                    combined.addAll(safePos, trackIds);

                    this.player.queue = combined;
                    AudioPlayerImpl queueController1 = (AudioPlayerImpl) controller1;
                    queueController1.addItems(safePos, mediaItems);

                    this.player.updateQueue(controller1);
                    return Unit.INSTANCE;
                case 6:
                    Object[] noArgs = (Object[]) obj;
                    AudioPlayer controller2 = this.player.connectService();
                    AudioPlayerImpl queueController2 = (AudioPlayerImpl) controller2;
                    // The state is read again after prepare, so the second check sees any change
                    // prepare made.
                    if (queueController2.getPlaybackState() == 1) {
                        queueController2.prepare();
                    }
                    if (queueController2.getPlaybackState() == 4) {
                        queueController2.restart();
                    }
                    queueController2.setPlaying(true);
                    return Unit.INSTANCE;
                case 7:
                    Object[] stopArgs = (Object[]) obj;
                    // This reads the existing player instead of connecting, and returns null
                    // rather than Unit when there is none.
                    AudioPlayer controller3 = PlaybackHelper.player;
                    if (controller3 != null) {
                        AudioPlayerImpl currentPlayer = (AudioPlayerImpl) controller3;
                        this.player.queue = CollectionsKt.emptyList();
                        currentPlayer.stop();
                        currentPlayer.clearItems();
                        return Unit.INSTANCE;
                    }
                    return null;
                case 8:
                    Object[] destroyArgs = (Object[]) obj;
                    AudioPlayer controller4 = PlaybackHelper.player;
                    if (controller4 != null) {
                        AudioPlayerImpl currentPlayer1 = (AudioPlayerImpl) controller4;
                        this.player.queue = CollectionsKt.emptyList();
                        currentPlayer1.stop();
                        currentPlayer1.clearItems();
                    }

                    Context context3 = this.player.getReactContext();
                    // These three keys are removed whether or not a player existed; "token" is
                    // kept, and apply writes in the background.
                    SharedPreferences prefs = context3.getSharedPreferences("pelbeno_media", 0);
                    prefs.edit()
                            .remove("queue")
                            .remove("index")
                            .remove("position")
                            .apply();

                    ControllerFuture futureTry = this.player.controllerFuture;
                    if (futureTry != null) {
                        try {
                            // A failed release is swallowed, and the future is still cleared
                            // below.
                            Controllers.releaseFuture(futureTry);
                        } catch (Throwable failure) {
                            // release failures are ignored
                        }
                        this.player.controllerFuture = null;
                    }
                    return Unit.INSTANCE;
                case 9:
                    Object[] saveArgs = (Object[]) obj;
                    PlaybackHelper helper1 = PlaybackHelper.INSTANCE;
                    AudioPlayer itemTry = PlaybackHelper.player;
                    // A live, non-empty player gives a snapshot of its current state with live set
                    // to true.
                    if (itemTry != null && ((AudioPlayerImpl) itemTry).getMediaItemCount() > 0) {
                        AudioPlayerImpl queueController3 = (AudioPlayerImpl) itemTry;
                        JSONArray jsonArray = new JSONArray();
                        for (Track track3 : PlaybackHelper.getQueueTracks(queueController3)) {
                            jsonArray.put(track3.toJson());
                        }
                        Integer valueOf = Integer.valueOf(queueController3.getCurrentMediaItemIndex());
                        double currentPosition = queueController3.getCurrentPosition();
                        Double valueOf2 = Double.valueOf(currentPosition);
                        Map<String, Object> result = MapsKt.mapOf(
                                new Pair<>("items", jsonArray.toString()),
                                new Pair<>("index", valueOf),
                                new Pair<>("position", valueOf2),
                                new Pair<>("playing", queueController3.isPlaying()),
                                new Pair<>("live", true));
                        return result;
                    }
                    // Otherwise the saved queue is returned with playing and live both false, or
                    // null if nothing was saved.
                    SavedQueue saved = PlaybackHelper.restoreQueue(this.player.getReactContext());
                    if (saved == null) {
                        return null;
                    }
                    JSONArray jsonArray2 = new JSONArray();
                    for (Track track4 : saved.items) {
                        jsonArray2.put(track4.toJson());
                    }
                    Integer valueOf3 = saved.index;
                    double currentPosition1 = saved.position;
                    Double valueOf4 = Double.valueOf(currentPosition1);
                    Map<String, Object> result1 = MapsKt.mapOf(
                            new Pair<>("items", jsonArray2.toString()),
                            new Pair<>("index", valueOf3),
                            new Pair<>("position", valueOf4),
                            new Pair<>("playing", false),
                            new Pair<>("live", false));
                    return result1;
                case 10:
                    Object[] prefetchArgs = (Object[]) obj;
                    String prefetchJson = (String) prefetchArgs[0];

                    PlaybackHelper helper2 = PlaybackHelper.INSTANCE;
                    ReactApplicationContext preloadContext = this.player.getReactContext();
                    prefetchJson.getClass();
                    JSONArray prefetchArr = new JSONArray(prefetchJson);
                    IntRange preloadRange = RangesKt.until(0, prefetchArr.length());

                    List<Track> preloadItems = new ArrayList<>();
                    Iterator<Integer> it3 = preloadRange.iterator();
                    while (it3.hasNext()) {
                        int i5 = ((IntIterator) it3).nextInt();
                        JSONObject obj2 = prefetchArr.optJSONObject(i5);
                        Track track5 = obj2 != null ? TrackJson.fromJson(obj2) : null;
                        if (track5 != null) {
                            preloadItems.add(track5);
                        }
                    }

                    helper2.prefetchTracks(preloadContext, preloadItems);
                    return Unit.INSTANCE;
                case 11:
                    Object[] drmArgs = (Object[]) obj;
                    boolean isSecure = ((Boolean) drmArgs[0]).booleanValue();

                    // The work runs later on the main handler; this returns post's result instead
                    // of Unit.
                    return this.player.mainHandler.post(new MediaModuleTask(this.player, isSecure, 0));
                default:
                    String karaokeToken;
                    Object[] karaokeArgs = (Object[]) obj;
                    karaokeToken = (String) karaokeArgs[0];

                    PlaybackHelper helper4 = PlaybackHelper.INSTANCE;
                    Context karaokeContext = this.player.getReactContext();
                    SharedPreferences karaokePrefs = karaokeContext.getSharedPreferences("pelbeno_media", 0);
                    SharedPreferences.Editor editor = karaokePrefs.edit();

                    // A null token removes the stored key instead of storing null.
                    if (karaokeToken == null) {
                        editor.remove("token");
                    } else {
                        editor.putString("token", karaokeToken);
                    }
                    editor.apply();
                    return Unit.INSTANCE;
            }
        } catch (Throwable t) {
            // Every throwable, checked ones included, leaves unchanged instead of wrapped.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
