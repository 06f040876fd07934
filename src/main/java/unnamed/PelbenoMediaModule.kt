/*
 * Bridges a JavaScript module named PelbenoMedia to a shared AudioPlayer from PlaybackHelper and
 * to a MediaController connection with PlaybackService. Most exported functions hand their
 * arguments as an array to PlayerAction with a numeric code, while pause, seekTo and getState call
 * the player directly. connectService returns the shared player, attaches playerListener once, and
 * rebuilds the controller connection when it is absent or disconnected. Each player event sends a
 * status event and posts a refresh of the queue field. releaseService undoes the listener, the
 * pending posts and the controller.
 */
package unnamed

import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import il.co.pelbeno.media.PlaybackService

class PelbenoMediaModule : Module() {
    /**
     * Throws IllegalStateException when the React context is absent, so connectService and
     * releaseService fail this way before they reach the player.
     */
    val reactContext
        get() = appContext.reactContext ?: throw IllegalStateException("React context is not available")

    /**
     * Pending or finished controller connection; null before the first connectService and after
     * releaseService, which makes the next connectService build a new one.
     */
    @JvmField var controllerFuture: ControllerFuture? = null
    /**
     * True while playerListener is attached to the shared player; keeps it from being added twice
     * or removed when absent.
     */
    private var isBound = false
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Media ids of the player's items in index order, replaced whole by updateQueue; three items
     * give a three-element list.
     */
    @JvmField var queue: List<String> = emptyList()

    private val playerListener =
        object : PlayerListener {
            override fun onEvents(
                player: AudioPlayer,
                events: AudioPlayer.Events,
            ) {
                emitStatus(player)
                // The queue refresh is posted, not run inline, so it runs on the main looper after
                // this callback returns, and removeCallbacksAndMessages in releaseService drops it
                // if it is still pending.
                mainHandler.post(queueUpdater)
            }
        }

    /**
     * Both runnables call connectService each time they run, so they can also re-attach the
     * listener or rebuild the controller.
     */
    private val statusUpdater = Runnable { emitStatus(connectService()) }

    private val queueUpdater = Runnable { updateQueue(connectService()) }

    override fun definition() =
        ModuleDefinition {
            Name("PelbenoMedia")

            Events("status", "trackChanged", "queueReplaced", "error")

            // ─── Lifecycle ────────────────────────────────────────────────────────

            OnCreate {
                // connectService adds the player listener, once until a release.
                connectService()
                // The first status is posted, so it is sent after OnCreate returns rather than
                // during it.
                mainHandler.post(statusUpdater)
            }

            OnDestroy { releaseService() }

            // ─── Queue / playback ─────────────────────────────────────────────────

            AsyncFunction("setQueue") { queueJson: String, index: Int, positionMs: Double, autoplay: Boolean ->
                connectService()
                // Among the queue functions, only setQueue calls connectService before
                // dispatching.
                PlayerAction(this@PelbenoMediaModule, 4).invoke(arrayOf(queueJson, index, positionMs, autoplay))
            }.runOnQueue(Queues.MAIN)

            AsyncFunction("insert") { itemJson: String, pos: Int ->
                PlayerAction(this@PelbenoMediaModule, 5).invoke(arrayOf(itemJson, pos))
            }.runOnQueue(Queues.MAIN)

            AsyncFunction("remove") { start: Int, end: Int ->
                PlayerAction(this@PelbenoMediaModule, 0).invoke(arrayOf(start, end))
            }.runOnQueue(Queues.MAIN)

            AsyncFunction("skipTo") { index: Int, positionMs: Double ->
                PlayerAction(this@PelbenoMediaModule, 1).invoke(arrayOf(index, positionMs))
            }.runOnQueue(Queues.MAIN)

            // ─── Transport ────────────────────────────────────────────────────────

            AsyncFunction("play") {
                PlayerAction(this@PelbenoMediaModule, 6).invoke(arrayOf<Any>())
                // The queue field is refreshed right away here instead of waiting for a posted
                // listener update.
                updateQueue(connectService())
            }.runOnQueue(Queues.MAIN)
            AsyncFunction("pause") { connectService().pause() }.runOnQueue(Queues.MAIN)
            // toLong truncates toward zero, so 1500.9 becomes 1500.
            AsyncFunction("seekTo") { posMs: Double -> connectService().seekTo(posMs.toLong()) }.runOnQueue(Queues.MAIN)
            AsyncFunction("setRepeat") { mode: String -> PlayerAction(this@PelbenoMediaModule, 2).invoke(arrayOf(mode)) }.runOnQueue(Queues.MAIN)
            AsyncFunction("stop") { PlayerAction(this@PelbenoMediaModule, 7).invoke(arrayOf<Any>()) }.runOnQueue(Queues.MAIN)
            // PlayerAction runs while the listener and controller are still in place;
            // releaseService then removes them.
            AsyncFunction("release") { PlayerAction(this@PelbenoMediaModule, 8).invoke(arrayOf<Any>()); releaseService() }.runOnQueue(Queues.MAIN)
            // The state comes back as a status event, not as a return value.
            AsyncFunction("getState") { emitStatus(connectService()) }.runOnQueue(Queues.MAIN)
            AsyncFunction("getSnapshot") { PlayerAction(this@PelbenoMediaModule, 9).invoke(arrayOf<Any>()) }.runOnQueue(Queues.MAIN)

            // Function runs synchronously on the calling thread, unlike the AsyncFunctions above
            // that are pinned to the main queue.
            Function("prefetch") { tracksJson: String -> PlayerAction(this@PelbenoMediaModule, 10).invoke(arrayOf(tracksJson)) }

            // ─── Browse tree ──────────────────────────────────────────────────────

            AsyncFunction("setTree") { jsonString: String ->
                PlayerAction(this@PelbenoMediaModule, 3).invoke(arrayOf(jsonString))
            }

            // ─── Normalization ────────────────────────────────────────────────────

            Function("setNormalize") { enabled: Boolean ->
                PlayerAction(this@PelbenoMediaModule, 11).invoke(arrayOf(enabled))
            }

            // ─── Auth ─────────────────────────────────────────────────────────────

            Function("setAuth") { token: String? ->
                PlayerAction(this@PelbenoMediaModule, 12).invoke(arrayOf(token))
            }
        }

    fun connectService(): AudioPlayer {
        val player = PlaybackHelper.INSTANCE.getPlayer(reactContext)
        // Adds the listener on the first use and on the first use after a release, never twice.
        if (!isBound) {
            player.addListener(playerListener)
            isBound = true
        }
        val future = controllerFuture
        // A finished connection whose controller is gone (or failed to build) has to be rebuilt.
        val stale =
            future != null &&
                future.isDone &&
                runCatching { !(future.get() as MediaController).impl.isConnected() }.getOrDefault(true)
        // A missing connection, or one judged stale above, is replaced. The stale one goes to
        // Controllers.releaseFuture first, and anything it throws is swallowed so the rebuild still
        // happens.
        if (future == null || stale) {
            if (stale) {
                try {
                    // future is non-null here because stale can only be true when future is not
                    // null.
                    Controllers.releaseFuture(future!!)
                } catch (_: Throwable) {
                }
            }
            val token = SessionToken(reactContext, ComponentName(reactContext, PlaybackService::class.java))
            val looper = MediaUtil.getCurrentOrMainLooper()
            val newFuture = ControllerFuture(looper)
            val bitmapLoader = if (token.impl.isDeclaredService()) CacheBitmapLoader(13, DataSourceBitmapLoader(DataSourceBitmapLoaderBuilder(reactContext))) else null
            val controller = MediaController(reactContext, token, Bundle.EMPTY, ControllerListener(), looper, newFuture, bitmapLoader)
            // Until newFuture is done, later calls see isDone false and leave this connection
            // alone rather than rebuilding it.
            MediaUtil.postOrRun(Handler(looper), ControllerConnectTask(newFuture, controller, 0))
            controllerFuture = newFuture
        }
        // The player comes from PlaybackHelper whatever the connection state; the controller
        // connection is only set up as a side effect here.
        return player
    }

    private fun releaseService() {
        // A null token clears every pending post on mainHandler, including statusUpdater and
        // queueUpdater.
        mainHandler.removeCallbacksAndMessages(null)
        if (isBound) {
            // The listener is removed from whatever PlaybackHelper returns at this point.
            PlaybackHelper.INSTANCE.getPlayer(reactContext).removeListener(playerListener)
            isBound = false
        }
        controllerFuture?.let { Controllers.releaseFuture(it) }
        controllerFuture = null
    }

    private fun emitStatus(player: AudioPlayer) {
        // duration is sent as 0.0 whenever the player reports a non-positive value, so -1 becomes
        // 0.0. buffering is true only for playback state 2, and ended only for state 4. id falls
        // back to an empty string when there is no current item.
        sendEvent(
            "status",
            mapOf(
                "position" to player.getCurrentPosition().toDouble(),
                "duration" to (if (player.getDuration() > 0) player.getDuration().toDouble() else 0.0),
                "playing" to player.isPlaying(),
                "buffering" to (player.getPlaybackState() == 2),
                "ended" to (player.getPlaybackState() == 4),
                "index" to player.getCurrentMediaItemIndex(),
                "count" to player.getMediaItemCount(),
                "id" to (player.getCurrentMediaItem()?.mediaId ?: ""),
                "wants" to player.getPlayWhenReady(),
            ),
        )
    }

    fun updateQueue(player: AudioPlayer) {
        // Throws ClassCastException if the player is not an AudioPlayerImpl.
        val playerImpl = player as AudioPlayerImpl
        // A player with no items yields an empty list.
        queue = (0 until playerImpl.getMediaItemCount()).map { playerImpl.getMediaItemAt(it).mediaId }
    }
}
