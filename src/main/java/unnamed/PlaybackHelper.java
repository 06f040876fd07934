/*
 * Holds playback state that lives for the whole process: a lazily built media cache and player,
 * and listeners that are attached when the player is built. Tracks are mapped to player items and
 * back through the metadata extras keys trackId, art, durationMs and gainDb, which toMediaItem
 * writes and toTrack reads. The queue, index and position are persisted in one preferences file.
 * getPlayer calls createMediaSourceFactory, which calls getCache, so the player and the prefetch
 * jobs read and write the same cache.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.common.base.Preconditions;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;

import il.co.pelbeno.media.PlaybackService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

// Shared playback state: media cache, player instance, queue <-> media item mapping,
// and queue/position persistence in SharedPreferences.
public final class PlaybackHelper {

    /**
     * One preferences file holds the normalization flag, the queue, the index and the position.
     * saveState and saveQueue both write index and position, so the later call wins.
     */
    private static final String PREFS = "pelbeno_media";

    // URIs containing q=lo are low-quality variants and get a distinct, quality-tagged cache key.
    private static final String LOW_QUALITY_MARKER = "q=lo";

    /**
     * The preference defaults to true when absent, so normalization is on until turned off.
     */
    private static final String PREF_NORMALIZE = "normalize";

    public static final PlaybackHelper INSTANCE = new PlaybackHelper();

    /**
     * Set on the first getCache call and reused afterwards.
     */
    public static MediaCache cache;
    /**
     * Assigned only after getPlayer has fully configured a new player.
     */
    public static AudioPlayerImpl player;
    /**
     * Caches the normalization preference after the first read; once set, applyNormalizationGain
     * stops reading preferences.
     */
    public static Boolean normalizeEnabled;
    /**
     * getPlayer adds each of these to the player at the moment it builds it.
     */
    public static final ArrayList<PlayerListener> listeners = new ArrayList<>();
    public static final ArrayList pendingEntries = new ArrayList<>();

    // Only attenuates: a negative track gain (dB) becomes a linear volume in [0.05, 1].
    public static void applyNormalizationGain(Context context, AudioPlayer exo) {
        Boolean cached = normalizeEnabled;
        boolean on;
        if (cached != null) {
            on = cached.booleanValue();
        } else {
            // The value is read only when nothing is cached, then stored so later calls skip the
            // preferences lookup.
            on = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PREF_NORMALIZE, true);
            normalizeEnabled = Boolean.valueOf(on);
        }
        // The player passed in must be an AudioPlayerImpl, otherwise this cast throws
        // ClassCastException.
        AudioPlayerImpl exoPlayer = (AudioPlayerImpl) exo;
        BrowseItem mediaItem = exoPlayer.getCurrentMediaItem();
        double gainDb = 0.0d;
        // Without a current item, metadata or extras, the gain stays 0 and the volume below is 1.
        if (mediaItem != null) {
            MediaMetadata mediaMetadata = mediaItem.mediaMetadata;
            if (mediaMetadata != null) {
                BaseBundle baseBundle = mediaMetadata.extras;
                if (baseBundle != null) {
                    gainDb = baseBundle.getDouble("gainDb", 0.0d);
                }
            }
        }
        // dB is turned into linear volume with 10^(dB/20). For example, -6 dB gives about 0.501,
        // and -40 dB gives 0.01, which is clamped up to 0.05. Positive gain, or normalization
        // switched off, gives 1.0.
        exoPlayer.setVolume(on && gainDb < 0.0d ? RangesKt.coerceIn((float) Math.pow(10.0d, gainDb / 20.0d), 0.05f, 1.0f) : 1.0f);
    }

    /**
     * One worker thread, so prefetch jobs run one at a time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * prefetchTracks warms the cache for at most this many tracks from the head of the list.
     */
    private static final int PREFETCH_COUNT = 4;

    public static String buildCacheKey(Track track) {
        String uri = track.uri;
        long durationMs = track.durationMs;
        // The check is case-sensitive. Track "a1" lasting 180000 ms gives "a1|180000|lo" when its
        // URI contains q=lo, and "a1|180000" otherwise. Apart from that marker the URI does not
        // affect the key.
        return StringsKt.contains(uri, LOW_QUALITY_MARKER, false) ? track.id + "|" + durationMs + "|lo" : track.id + "|" + durationMs;
    }

    // Returns the value only if present, a number and above -70.
    public static final Double optDoubleOrNull(JSONObject json, String key) {
        // A missing key and an explicit JSON null both give null.
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        // optDouble returns NaN for a value that is not numeric, and the next check catches that.
        double optDouble = json.optDouble(key);
        // The bound is exclusive: -70.0 and -85 return null, while -12.5 is returned.
        if (Double.isNaN(optDouble) || optDouble <= -70.0d) {
            return null;
        }
        return optDouble;
    }

    /**
     * Rebuilds a Track from an item made by toMediaItem. It returns null when the item has no
     * local configuration or URI.
     */
    public static Track toTrack(BrowseItem mediaItem) {
        LocalConfiguration localConfiguration = mediaItem.localConfiguration;
        if (localConfiguration == null) {
            return null;
        }
        Uri uri = localConfiguration.uri;
        String uriString = uri != null ? uri.toString() : null;
        if (uriString == null) {
            return null;
        }
        MediaMetadata mediaMetadata = mediaItem.mediaMetadata;
        BaseBundle baseBundle = mediaMetadata.extras;
        String trackId;
        // If the extras hold no trackId, the media id is used instead; if that is null too, the
        // null check below throws.
        if (baseBundle == null || (trackId = baseBundle.getString("trackId")) == null) {
            trackId = mediaItem.mediaId;
            trackId.getClass();
        }
        CharSequence titleText = mediaMetadata.title;
        String title = titleText != null ? titleText.toString() : null;
        String artist = "";
        if (title == null) {
            title = "";
        }
        CharSequence artistText = mediaMetadata.artist;
        if (artistText != null && (artist = artistText.toString()) == null) {
            artist = "";
        }
        CharSequence albumText = mediaMetadata.albumTitle;
        String album = albumText != null ? albumText.toString() : null;
        String artwork = baseBundle != null ? baseBundle.getString("art") : null;
        // Missing extras give a duration of 0 and a gain of 0 dB.
        long durationMs = baseBundle != null ? baseBundle.getLong("durationMs") : 0L;
        double gainDb = baseBundle != null ? baseBundle.getDouble("gainDb", 0.0d) : 0.0d;
        return new Track(trackId, uriString, title, artist, album, artwork, durationMs, gainDb);
    }

    /**
     * Visits indices 0 to count-1 in order. Items that toTrack rejects are skipped, so the list
     * can be shorter than the queue, and its positions then no longer match player indices.
     */
    public static ArrayList<Track> getQueueTracks(AudioPlayerImpl player) {
        IntRange range = RangesKt.until(0, player.getMediaItemCount());
        ArrayList tracks = new ArrayList();
        IntIterator rangeIterator = range.iterator();
        while (true) {
            if (!rangeIterator.hasNext()) {
                break;
            }
            BrowseItem mediaItemAt = player.getMediaItemAt(rangeIterator.nextInt());
            mediaItemAt.getClass();
            Track track = toTrack(mediaItemAt);
            if (track != null) {
                tracks.add(track);
            }
        }
        return tracks;
    }

    /**
     * The extras keys written here are the ones toTrack reads back.
     */
    public static BrowseItem toMediaItem(Context context, Track track, String mediaId) {
        track.getClass();
        MediaMetadataBuilder metadataBuilder = new MediaMetadataBuilder();
        metadataBuilder.title = track.title;
        metadataBuilder.artist = track.artist;
        metadataBuilder.albumTitle = track.album;
        String artwork = track.artwork;
        // Only the metadata gets the converted content URI; the extras keep the raw artwork
        // string, so toTrack returns that string unchanged.
        metadataBuilder.artworkUri = artwork != null ? ArtworkUris.toContentUri(context, artwork) : null;
        metadataBuilder.isPlayable = Boolean.TRUE;
        metadataBuilder.isBrowsable = Boolean.FALSE;
        metadataBuilder.mediaType = 1;
        Bundle bundle = new Bundle();
        bundle.putString("trackId", track.id);
        bundle.putString("art", artwork);
        bundle.putLong("durationMs", track.durationMs);
        bundle.putDouble("gainDb", track.gainDb);
        metadataBuilder.extras = bundle;
        MediaMetadata metadata = new MediaMetadata(metadataBuilder);
        ClippingBuilder clippingBuilder = new ClippingBuilder();
        DrmConfigurationBuilder drmBuilder = new DrmConfigurationBuilder();
        Uri uri = Uri.parse(track.uri);
        // The key from buildCacheKey is stored in the item's local configuration as its cache key.
        String cacheKey = buildCacheKey(track);
        Preconditions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        LocalConfiguration localConfiguration = uri != null ? new LocalConfiguration(uri, null, drmBuilder.scheme != null ? new DrmConfiguration(drmBuilder) : null, null, Collections.EMPTY_LIST, cacheKey, ImmutableList.of(), -9223372036854775807L) : null;
        return new BrowseItem(mediaId, new ClippingProperties(clippingBuilder), localConfiguration, new LiveConfiguration(new LiveConfigurationBuilder()), metadata, RequestMetadata.EMPTY);
    }

    public static void saveState(PlaybackService context, AudioPlayerImpl player) {
        player.getClass();
        // Only index and position are written; the saved queue is left as it is. apply() writes to
        // disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("index", player.getCurrentMediaItemIndex()).putLong("position", player.getCurrentPosition()).apply();
    }

    // Persists at most the first 200 tracks of the queue.
    public static void saveQueue(ReactApplicationContext context, List tracks, int index, long position) {
        JSONArray jsonArray = new JSONArray();
        // The list is cut to its first 200 tracks, but the index is stored unchanged. If 250
        // tracks are saved with index 230, 200 are kept, and restoreQueue clamps the index to 199.
        Iterator it = CollectionsKt.take(tracks, 200).iterator();
        while (it.hasNext()) {
            jsonArray.put(((Track) it.next()).toJson());
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("queue", jsonArray.toString()).putInt("index", index).putLong("position", position).apply();
    }

    public static SavedQueue restoreQueue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String string = prefs.getString("queue", null);
        // No queue has ever been saved.
        if (string == null) {
            return null;
        }
        ArrayList tracks;
        try {
            JSONArray jsonArray = new JSONArray(string);
            IntRange range = RangesKt.until(0, jsonArray.length());
            tracks = new ArrayList();
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject item = jsonArray.optJSONObject(it.nextInt());
                // Entries that are not JSON objects, or that TrackJson rejects, are dropped
                // without a word.
                Track track = item != null ? TrackJson.fromJson(item) : null;
                if (track != null) {
                    tracks.add(track);
                }
            }
        } catch (Throwable ignored) {
            // If the stored string cannot be parsed, nothing is restored.
            return null;
        }
        // A queue whose every entry was dropped is treated as no saved state.
        if (tracks.isEmpty()) {
            return null;
        }
        // A missing index defaults to 0, and a stale one is clamped into the track list: an index
        // of 9 with 4 tracks becomes 3.
        int clamped = RangesKt.coerceIn(prefs.getInt("index", 0), 0, tracks.size() - 1);
        long position = prefs.getLong("position", 0L);
        return new SavedQueue(tracks, clamped, position);
    }

    /**
     * The method is synchronized on the instance, so concurrent first calls through INSTANCE
     * create only one cache. The application context is used so that no shorter-lived context is
     * kept.
     */
    public final synchronized MediaCache getCache(Context context) {
        MediaCache mediaCache = cache;
        if (mediaCache == null) {
            mediaCache = new MediaCache(new File(context.getApplicationContext().getCacheDir(), "media"), new CacheEvictor(), new CacheDatabase(context.getApplicationContext(), "exoplayer_internal.db", null, 1));
            cache = mediaCache;
        }
        return mediaCache;
    }

    /**
     * Each call returns a new factory, but every factory writes into the one shared cache. It
     * connects within 8 s, reads within 15 s, and follows redirects that switch between HTTP and
     * HTTPS.
     */
    public final CacheDataSourceFactory createMediaSourceFactory(Context context) {
        HttpDataSourceFactory httpFactory = new HttpDataSourceFactory(0);
        httpFactory.userAgent = "PelbeNo-Android";
        httpFactory.connectTimeoutMs = 8000;
        httpFactory.readTimeoutMs = 15000;
        httpFactory.allowCrossProtocolRedirects = true;
        CacheDataSourceFactory factory = new CacheDataSourceFactory();
        factory.cacheKeyFactory = new KeyFactory(25);
        factory.cache = getCache(context);
        factory.upstreamFactory = new DefaultDataSourceFactory(context.getApplicationContext(), httpFactory);
        factory.flags = 2;
        return factory;
    }

    /**
     * The first call builds the player and stores it in the static field; later calls return that
     * same player, whatever context they pass.
     */
    public final AudioPlayer getPlayer(ContextWrapper wrapperContext) {
        AudioPlayerImpl existing = player;
        if (existing != null) {
            return existing;
        }
        Context appContext = wrapperContext.getApplicationContext();
        HashMap map = new HashMap();
        map.put(PlayerIdentity.UNSET.name, 144179200);
        // These checks enforce start buffer ≤ minimum buffer ≤ maximum buffer for the values
        // below: 700 ms before playback starts, 2 s after a rebuffer, 20 s minimum and 60 s
        // maximum.
        LoadControl.assertGreaterOrEqual("bufferForPlaybackMs", 700, 0, "0");
        LoadControl.assertGreaterOrEqual("bufferForPlaybackAfterRebufferMs", 2000, 0, "0");
        LoadControl.assertGreaterOrEqual("minBufferMs", 20000, 700, "bufferForPlaybackMs");
        LoadControl.assertGreaterOrEqual("minBufferMs", 20000, 2000, "bufferForPlaybackAfterRebufferMs");
        LoadControl.assertGreaterOrEqual("maxBufferMs", 60000, 20000, "minBufferMs");
        LoadControl loadControl = new LoadControl(new BufferAllocator(), 20000, 20000, 60000, 60000, 700, 700, 2000, 2000, -1, false, map);
        AudioAttrs audioAttributes = new AudioAttrs(2, 0, 1, 1, 0, false, true);
        PlayerBuilder builder = new PlayerBuilder(appContext);
        MediaSourceFactory sourceFactory = new MediaSourceFactory(appContext);
        CacheDataSourceFactory factory = createMediaSourceFactory(appContext);
        sourceFactory.dataSourceFactory = factory;
        FactoryDelegate delegate = sourceFactory.delegate;
        // When the delegate holds a different data source factory, it gets the cache-backed one,
        // and its cached suppliers and factories are cleared so none still use the old factory.
        if (factory != delegate.dataSourceFactory) {
            delegate.dataSourceFactory = factory;
            delegate.sourceSuppliers.clear();
            delegate.sourceFactories.clear();
        }
        // Each setter is guarded so that configuring an already built builder throws
        // IllegalStateException.
        Preconditions.checkState(!builder.built);
        builder.mediaSourceFactorySupplier = Suppliers.ofInstance(sourceFactory);
        Preconditions.checkState(!builder.built);
        builder.loadControlSupplier = Suppliers.ofInstance(loadControl);
        Preconditions.checkState(!builder.built);
        builder.audioAttributes = audioAttributes;
        builder.handleAudioFocus = true;
        Preconditions.checkState(!builder.built);
        builder.handleAudioBecomingNoisy = true;
        Preconditions.checkState(!builder.built);
        builder.wakeMode = 2;
        builder.handleWakeLock = true;
        AudioPlayerImpl player = builder.build();
        try {
            // A failure while applying the playback limit is swallowed, so the player is still
            // returned without it.
            PlaybackLimit limit = new PlaybackLimit(10000000L);
            player.verifyApplicationThread();
            if (!player.playbackLimit.equals(limit)) {
                player.playbackLimit = limit;
                // The new limit is posted to the internal player's handler only when it differs
                // from the current one.
                player.internalPlayer.handler.obtainMessage(28, limit).sendToTarget();
            }
        } catch (Throwable ignored) {
        }
        // The state listener goes straight into the listener set, and the registered static
        // listeners are added after it.
        PlayerStateListener listener = new PlayerStateListener(player, appContext);
        player.listenerSet.add(listener);
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            player.addListener((PlayerListener) it.next());
        }
        PlaybackHelper.player = player;
        return player;
    }


    public final void prefetchTracks(Context context, List tracks) {
        // Null check on the application context before it is used below.
        context.getApplicationContext().getClass();
        MediaCache cache = getCache(context.getApplicationContext());
        CacheDataSourceFactory factory = createMediaSourceFactory(context.getApplicationContext());
        // Every job shares the one cache and the single-thread executor, and the call returns
        // before any download has finished.
        List candidates = CollectionsKt.take(tracks, PREFETCH_COUNT);
        Iterator it = candidates.iterator();
        while (it.hasNext()) {
            Track track = (Track) it.next();
            PrefetchTask job = new PrefetchTask(track, cache, factory, 21);
            executor.execute(job);
        }
    }
}
