package unnamed;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import il.co.pelbeno.media.PlaybackService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * What PlaybackService's library session answers a media controller or a car screen: the library
 * root, the children of a node, one item, a search, and the items to play for what a controller
 * adds or sets. Network work runs on the service's executor.
 */
public final class LibraryCallback {
    public static final String ROOT = "root";

    private final PlaybackService service;

    public LibraryCallback(PlaybackService service) {
        this.service = service;
    }

    public ListenableFuture<BrowseItem> onGetLibraryRoot(MediaLibrarySession session, ControllerInfo controller) {
        return Futures.immediateFuture(service.library.buildBrowsableItem(ROOT, "Pelbeno", null, null, 20, null, false));
    }

    public ListenableFuture<ImmutableList> onGetChildren(MediaLibrarySession session, ControllerInfo controller, String parentId, int page, int pageSize) {
        return service.executor.submit(() -> PlaybackService.paginate(service, children(parentId), page, pageSize));
    }

    /**
     * The root lists the nodes of the tree's root ids and "home-new" the home shelves. A node lists
     * its child nodes, then its tracks (fetched for a sourced node, the last search for "q").
     */
    private List children(String parentId) {
        PlaybackRepository library = service.library;
        if (parentId.equals("home-new")) {
            return library.loadHomeShelves();
        }
        library.refreshCarTree();
        Map sections = (Map) library.sections;
        BrowseNode parent = (BrowseNode) sections.get(parentId);
        List ids = parentId.equals(ROOT) ? (List) library.entries : parent != null ? parent.children : Collections.emptyList();
        ArrayList items = new ArrayList<>();
        for (Object id : ids) {
            BrowseNode node = (BrowseNode) sections.get(id);
            if (node != null) {
                items.add(library.toMediaItem(node));
            }
        }
        for (Object track : library.getPlaylistTracks(parentId)) {
            items.add(library.createTrackItem(parentId, (Track) track));
        }
        return items;
    }

    // A node of the tree, or a track item "t|<section>|<track>" found in its section; else null.
    public ListenableFuture<BrowseItem> onGetItem(MediaLibrarySession session, ControllerInfo controller, String mediaId) {
        return service.executor.submit(() -> {
            PlaybackRepository library = service.library;
            library.refreshCarTree();
            BrowseNode node = (BrowseNode) ((Map) library.sections).get(mediaId);
            if (node != null) {
                return library.toMediaItem(node);
            }
            int separator = mediaId.indexOf('|', 2);
            if (mediaId.startsWith("t|") && separator > 2) {
                String section = mediaId.substring(2, separator);
                for (Object track : library.getPlaylistTracks(section)) {
                    if (((Track) track).id.equals(mediaId.substring(separator + 1))) {
                        return library.createTrackItem(section, (Track) track);
                    }
                }
            }
            return null;
        });
    }

    // A car's search: the tracks are found, and the number found is announced for onGetSearchResult to read.
    public ListenableFuture<Void> onSearch(MediaLibrarySession session, ControllerInfo controller, String query, Bundle params) {
        return service.executor.submit(() -> {
            session.notifySearchResultChanged(controller, query, service.library.searchTracks(query).size(), params);
            return null;
        });
    }

    // The found tracks are items of section "q", which getPlaylistTracks("q") reads back.
    public ListenableFuture<ImmutableList> onGetSearchResult(MediaLibrarySession session, ControllerInfo controller, String query, int page, int pageSize) {
        return service.executor.submit(() -> {
            ArrayList items = new ArrayList<>();
            for (Object track : service.library.searchTracks(query)) {
                items.add(service.library.createTrackItem("q", (Track) track));
            }
            return PlaybackService.paginate(service, items, page, pageSize);
        });
    }

    public ListenableFuture<List<BrowseItem>> onAddMediaItems(MediaLibrarySession session, ControllerInfo controller, List<BrowseItem> items) {
        return service.executor.submit(() -> {
            ArrayList resolved = new ArrayList<>();
            for (BrowseItem item : items) {
                resolved.addAll(pick(item));
            }
            return resolved;
        });
    }

    // One item starts where resolveMediaItems says; several start at the first item of the pick at startIndex.
    public ListenableFuture<Pair> onSetMediaItems(MediaLibrarySession session, ControllerInfo controller, List<BrowseItem> items, int startIndex) {
        if (items.size() == 1) {
            return service.executor.submit(() -> PlaybackService.resolveMediaItems(service, items.get(0)));
        }
        return service.executor.submit(() -> {
            ArrayList resolved = new ArrayList<>();
            int start = startIndex;
            for (int i = 0; i < items.size(); i++) {
                if (i == startIndex) {
                    start = resolved.size();
                }
                resolved.addAll(pick(items.get(i)));
            }
            return new Pair(resolved, start);
        });
    }

    // A track pick "t|<section>|<track>" is the one item at the index that it resolves to; any other pick is all of it.
    private List pick(BrowseItem item) {
        Pair resolved = PlaybackService.resolveMediaItems(service, item);
        List items = (List) resolved.getFirst();
        if (item.localConfiguration != null || item.mediaId.indexOf('|', 2) <= 2 || !item.mediaId.startsWith("t|")) {
            return items;
        }
        String query = item.requestMetadata.searchQuery;
        if (query != null && query.length() != 0 || items.isEmpty()) {
            return items;
        }
        int index = (Integer) resolved.getSecond();
        return items.subList(index, index + 1);
    }
}
