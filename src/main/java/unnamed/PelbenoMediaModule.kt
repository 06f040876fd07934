package unnamed

import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import expo.modules.kotlin.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import il.co.pelbeno.media.PlaybackService

class PelbenoMediaModule : Module() {
    /**
     * Throws when there is no React context, so every connectService call can throw too.
     */
    private val reactContext
        get() = appContext.reactContext ?: throw IllegalStateException("React context is not available")

    private var controllerFuture: d03? = null
    private var isBound = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private var queue: List<String> = emptyList()

    private val playerListener =
        object : Player.Listener {
            override fun onEvents(
                player: Player,
                events: Player.Events,
            ) {
                emitStatus(player)
                mainHandler.post(queueUpdater)
            }
        }

    /**
     * Both runnables call connectService when they run, so a stale connection is rebuilt before
     * use.
     */
    private val statusUpdater = Runnable { emitStatus(connectService()) }

    private val queueUpdater = Runnable { updateQueue(connectService()) }

    override fun definition() =
        ModuleDefinition {
            Name("PelbenoMedia")

            Events("status", "trackChanged", "queueReplaced", "error")

            // ─── Lifecycle ────────────────────────────────────────────────────────

            OnCreate {
                val player = connectService()
                // Guards against adding the same listener twice if OnCreate runs again before a
                // release.
                if (!isBound) {
                    player.addListener(playerListener)
                    isBound = true
                }
                mainHandler.post(statusUpdater)
            }

            OnDestroy { releaseService() }

            // ─── Queue / playback ─────────────────────────────────────────────────

            AsyncFunction("setQueue") { queueJson: String, index: Int, positionMs: Double, autoplay: Boolean ->
                val n = connectService()
                // JS numbers arrive as Double; toLong drops any fractional milliseconds, e.g.
                // 1500.9 becomes 1500.
                PlaybackHelper.setQueue(n, queueJson, index, positionMs.toLong(), autoplay)
            }.runOnQueue(Queues.MAIN)

            AsyncFunction("insert") { itemJson: String, pos: Int ->
                PlaybackHelper.insert(connectService(), itemJson, pos)
            }.runOnQueue(Queues.MAIN)

            AsyncFunction("remove") { start: Int, end: Int ->
                PlaybackHelper.remove(connectService(), start, end)
            }.runOnQueue(Queues.MAIN)

            AsyncFunction("skipTo") { index: Int, positionMs: Double ->
                PlaybackHelper.skipTo(connectService(), index, positionMs.toLong())
            }.runOnQueue(Queues.MAIN)

            // ─── Transport ────────────────────────────────────────────────────────

            AsyncFunction("play") {
                connectService().play()
                // Refreshes the queue snapshot right away instead of waiting for the listener's
                // posted update.
                updateQueue(connectService())
            }.runOnQueue(Queues.MAIN)
            AsyncFunction("pause") { connectService().pause() }.runOnQueue(Queues.MAIN)
            AsyncFunction("seekTo") { posMs: Double -> connectService().seekTo(posMs.toLong()) }.runOnQueue(Queues.MAIN)
            AsyncFunction("setRepeat") { mode: String -> PlaybackHelper.setRepeat(connectService(), mode) }.runOnQueue(Queues.MAIN)
            AsyncFunction("stop") { PlaybackHelper.stop(connectService()) }.runOnQueue(Queues.MAIN)
            AsyncFunction("release") { releaseService() }.runOnQueue(Queues.MAIN)
            // Answers by sending a "status" event rather than returning a value.
            AsyncFunction("getState") { emitStatus(connectService()) }.runOnQueue(Queues.MAIN)

            Function("prefetch") { _: String -> }

            // ─── Browse tree ──────────────────────────────────────────────────────

            AsyncFunction("setTree") { jsonString: String ->
                PlaybackHelper.setTree(connectService(), jsonString)
            }

            // ─── Normalization ────────────────────────────────────────────────────

            Function("setNormalize") { enabled: Boolean ->
                PlaybackHelper.setNormalize(connectService(), enabled)
            }

            // ─── Auth ─────────────────────────────────────────────────────────────

            Function("setAuth") { token: String? ->
                PlaybackHelper.setAuthToken(token)
            }
        }

    private fun connectService(): n91 {
        val n = PlayerHolder.getPlayer(reactContext)
        val future = controllerFuture
        // A finished connection whose controller is gone (or failed to build) has to be rebuilt.
        val stale =
            future != null &&
                future.isDone &&
                runCatching { !(future.get() as wz2).d.V() }.getOrDefault(true)
        // A missing connection, or one judged stale above, is replaced. The stale one goes to
        // wz2.S0 first, and anything it throws is swallowed so the rebuild still happens.
        if (future == null || stale) {
            if (stale) {
                try {
                    wz2.S0(future!!)
                } catch (_: Throwable) {
                }
            }
            val token = iv4(reactContext, ComponentName(reactContext, PlaybackService::class.java))
            val looper = rp5.x()
            val newFuture = d03(looper)
            val bitmapLoader = if (token.a.e()) z33(13, el0(q15(reactContext))) else null
            val controller = wz2(reactContext, token, Bundle.EMPTY, bt2(), looper, newFuture, bitmapLoader)
            rp5.T(Handler(looper), tz2(newFuture, controller, 0))
            controllerFuture = newFuture
        }
        // The player comes from PlayerHolder whatever the connection state; the controller
        // connection is only set up as a side effect here.
        return n
    }

    private fun releaseService() {
        // Drops pending status and queue updates so none run after the listener is removed.
        mainHandler.removeCallbacksAndMessages(null)
        if (isBound) {
            PlayerHolder.getPlayer(reactContext).removeListener(playerListener)
            isBound = false
        }
        controllerFuture?.let { wz2.S0(it) }
        // Cleared so the next connectService call builds a fresh connection.
        controllerFuture = null
    }

    private fun emitStatus(player: Player) {
        sendEvent(
            "status",
            mapOf(
                "position" to player.I0().toDouble(),
                "duration" to (if (player.getDuration() > 0) player.getDuration().toDouble() else 0.0),
                "playing" to player.e0(),
                "buffering" to (player.f() == 2),
                "ended" to (player.f() == 4),
                "index" to player.k0(),
                "count" to player.K0(),
                "id" to (player.a()?.a ?: ""),
                "wants" to player.p(),
            ),
        )
    }

    private fun updateQueue(player: n91) {
        // Throws ClassCastException if the player is not a da1.
        val n = player as da1
        queue = (0 until n.K0()).map { n.W0(it).a }
    }
}
