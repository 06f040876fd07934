/*
 * Media library service that creates one library session in onCreate and hands it to every
 * controller. onCreate builds the track repository and takes the shared player from
 * PlaybackHelper. It wires a launch PendingIntent and a bitmap loader into the session, refreshes
 * notifications for existing sessions and, when a notification_icon drawable exists, installs a
 * notification provider that uses it. onTaskRemoved and onDestroy both save player state before
 * stopping or releasing the player. The static helpers page through item lists and turn a
 * requested media item into a list to play and a start index.
 */
package il.co.pelbeno.media;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSessionService;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import unnamed.AudioPlayer;
import unnamed.AudioPlayerImpl;
import unnamed.BrowseItem;
import unnamed.LibraryCallback;
import unnamed.PlaybackHelper;
import unnamed.PlaybackRepository;
import unnamed.Track;
import unnamed.MediaNotificationManager;
import unnamed.DataSourceBitmapLoader;
import unnamed.DefaultMediaNotificationProvider;
import unnamed.MediaLibrarySession;
import unnamed.BitmapDefaults;
import unnamed.SetNotificationProviderTask;
import unnamed.ControllerInfo;
import unnamed.MediaSession;
import unnamed.DataSourceBitmapLoaderBuilder;
import unnamed.MediaUtil;
import unnamed.DefaultMediaNotificationProviderBuilder;
import unnamed.CacheBitmapLoader;

/**
 * Media library service that owns the playback session and serves library items to controllers.
 */
public final class PlaybackService extends MediaLibraryService {
    /**
     * A fixed pool of three threads, wrapped to return ListenableFutures; onDestroy shuts it down.
     */
    public final ListeningExecutorService executor;

    /**
     * Both fields are assigned in onCreate and session is set back to null in onDestroy, so the
     * session getters return null outside that span.
     */
    public PlaybackRepository library;
    public MediaLibrarySession session;

    public PlaybackService() {
        ExecutorService pool = Executors.newFixedThreadPool(3);
        executor = MoreExecutors.listeningDecorator(pool);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.library = new PlaybackRepository(this);
        AudioPlayer player = PlaybackHelper.INSTANCE.getPlayer(this);
        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        if (launchIntent != null) {
            // SINGLE_TOP reuses the activity when it is already at the top of the task instead of
            // stacking another copy.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        LibraryCallback callback = new LibraryCallback(this);
        ImmutableList emptyList = ImmutableList.of();
        PendingIntent sessionActivity = null;
        if (launchIntent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any earlier matching
            // PendingIntent; FLAG_IMMUTABLE keeps receivers from changing it.
            sessionActivity = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // isActivity exists only from API 31, so the check that the intent starts an
                // activity runs only there.
                Preconditions.checkArgument(sessionActivity.isActivity());
            }
        }
        int defaultSize = BitmapDefaults.DEFAULT_MAX_BITMAP_SIZE.get();
        // Below API 27 the limit is raised to at least 320 dp in pixels: at density 2.0 that is
        // 640 px, so the result is max(default, 640).
        int bitmapSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1
                ? Math.max(defaultSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0F, this.getResources().getDisplayMetrics()))
                : defaultSize;
        DataSourceBitmapLoaderBuilder loaderBuilder = new DataSourceBitmapLoaderBuilder(this);
        loaderBuilder.maxBitmapSize = bitmapSize;
        loaderBuilder.makeMutable = true;
        DataSourceBitmapLoader bitmapLoader = new DataSourceBitmapLoader(loaderBuilder);
        this.session = new MediaLibrarySession(this, "", player, sessionActivity, emptyList, emptyList, emptyList, callback, new Bundle(), new Bundle(), new CacheBitmapLoader(13, bitmapLoader), 2);
        MediaNotificationManager manager = this.getNotificationManager(null);
        manager.showNotificationForIdlePlayer = 2;
        MediaSessionService sessionService = manager.service;
        ArrayList sessions = sessionService.getSessions();
        // Each session the service already holds is asked to refresh its notification after the
        // idle-player setting changes.
        for (int i = 0; i < sessions.size(); i++) {
            sessionService.onUpdateNotification((MediaSession) sessions.get(i), false);
        }
        // getIdentifier returns 0 when the drawable is missing, and then no provider is installed
        // here.
        int iconRes = this.getResources().getIdentifier("notification_icon", "drawable", this.getPackageName());
        if (iconRes != 0) {
            DefaultMediaNotificationProviderBuilder notificationBuilder = new DefaultMediaNotificationProviderBuilder(this);
            // A builder produces only one provider: built is checked before construction and set
            // right after it.
            Preconditions.checkState(!notificationBuilder.built);
            DefaultMediaNotificationProvider provider = new DefaultMediaNotificationProvider(notificationBuilder);
            notificationBuilder.built = true;
            provider.smallIconResourceId = iconRes;
            MediaUtil.postOrRun(this.mainHandler, new SetNotificationProviderTask(this, 13, provider));
        }
    }

    @Override
    public final MediaLibrarySession onGetLibrarySession(ControllerInfo controllerInfo) {
        return this.session;
    }

    @Override
    public final MediaLibrarySession onGetSession(ControllerInfo controllerInfo) {
        return this.session;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        MediaSession currentSession = this.session;
        if (currentSession != null) {
            currentSession.getPlayer();
        }
        // Playback state is saved before the player is paused and stopped.
        AudioPlayerImpl player = PlaybackHelper.player;
        if (player != null) {
            PlaybackHelper.saveState(this, player);
            player.setPlaying(false);
            player.stop();
        }
        // Iterating a copy lets a callback change pendingEntries without disturbing this loop.
        for (Function0 callback : (List<Function0>) CollectionsKt.toList(PlaybackHelper.pendingEntries)) {
            try {
                callback.invoke();
            } catch (Throwable e) {
                // A failing callback must not keep the others from running.
            }
        }
        this.pauseAllPlayersAndStopSelf();
    }

    @Override
    public final void onDestroy() {
        // State is saved while the player still exists, and the session is released before the
        // player itself.
        AudioPlayerImpl player = PlaybackHelper.player;
        if (player != null) {
            PlaybackHelper.saveState(this, player);
        }
        MediaSession currentSession = this.session;
        if (currentSession != null) {
            currentSession.release();
        }
        this.session = null;
        AudioPlayerImpl currentPlayer = PlaybackHelper.player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        // Clearing the shared reference keeps later readers of PlaybackHelper.player away from the
        // released player.
        PlaybackHelper.player = null;
        // shutdown lets queued tasks finish but accepts no new ones.
        this.executor.shutdown();
        super.onDestroy();
    }

    // region Library / metadata

    public static final ImmutableList paginate(PlaybackService service, List items, int page, int pageSize) {
        // A pageSize of 0 or less, or Integer.MAX_VALUE, returns every item. Otherwise pages are
        // zero-based: with 25 items, page 2 of size 10 starts at 20 and holds items 20 to 24,
        // while page 3 starts at 30 and is empty.
        if (pageSize > 0 && pageSize != Integer.MAX_VALUE) {
            int start = page * pageSize;
            if (start >= items.size()) return ImmutableList.of();
            return ImmutableList.copyOf(items.subList(start, Math.min(items.size(), pageSize + start)));
        }
        return ImmutableList.copyOf(items);
    }

    /**
     * Returns the items to play paired with the index to start at within them.
     */
    public static final Pair resolveMediaItems(PlaybackService service, BrowseItem media) {
        int index = 0;
        Integer zero = 0;
        String mediaId = media.mediaId;
        // An item that already carries a local configuration is played as is, starting at index 0.
        if (media.localConfiguration != null) {
            return new Pair<>(ImmutableList.of(media), zero);
        }
        String query = media.requestMetadata.searchQuery;
        // An empty mediaId or a non-empty query selects search or browse; a query of only spaces
        // still enters here and lists all tracks.
        if (mediaId.length() == 0 || query != null && query.length() != 0) {
            Iterable tracks;
            // A blank query lists all tracks instead of searching.
            if (query != null && !StringsKt.isBlank(query)) {
                tracks = service.library.searchTracks(query);
            } else {
                tracks = service.library.getBrowseTracks();
            }
            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tracks, 10));
            for (Track track : (Iterable<Track>) tracks) {
                items.add(PlaybackHelper.toMediaItem(service, track, track.id));
            }
            return new Pair<>(items, zero);
        }
        // Ids of the form "t|<playlist>|<track>" start inside the given playlist.
        Pair ids = null;
        if (StringsKt.startsWith(mediaId, "t|", false)) {
            String rest = mediaId.substring(2);
            int separator = StringsKt.indexOf(rest, '|', 0, false);
            // separator > 0 requires a non-empty playlist id: "t|p1|t7" splits into "p1" and "t7",
            // while "t||t7" is not split and falls through to the plain playlist lookup with the
            // whole id.
            if (separator > 0) {
                ids = new Pair<>(rest.substring(0, separator), rest.substring(separator + 1));
            }
        }
        if (ids != null) {
            String playlistId = (String) ids.getFirst();
            String trackId = (String) ids.getSecond();
            List tracks = service.library.getPlaylistTracks(playlistId);
            Iterator iterator = tracks.iterator();
            // index counts the tracks passed before the match, so a match in third place yields 2;
            // running out of tracks sets -1.
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (((Track) iterator.next()).id.equals(trackId)) {
                    break;
                }
                index++;
            }
            if (index >= 0) {
                // The whole playlist is returned, with index marking the requested track.
                ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tracks, 10));
                for (Track track : (List<Track>) tracks) {
                    items.add(PlaybackHelper.toMediaItem(service, track, track.id));
                }
                return new Pair<>(items, index);
            }
            // A track missing from its playlist yields an empty list with index 0.
            return new Pair<>(ImmutableList.of(), zero);
        }
        // Any other id is taken as a playlist id and played from its first track.
        Iterable tracks = service.library.getPlaylistTracks(mediaId);
        ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tracks, 10));
        for (Track track : (Iterable<Track>) tracks) {
            items.add(PlaybackHelper.toMediaItem(service, track, track.id));
        }
        return new Pair<>(items, zero);
    }
}
