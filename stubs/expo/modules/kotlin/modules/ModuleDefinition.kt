/*
 * Stand-in for Expo modules core's module definition DSL: Name, Events, OnCreate, OnDestroy, and
 * AsyncFunction and Function for the arities the app uses. Each function keeps the declared types
 * of its lambda's parameters, and its arguments are converted to them when it is called.
 */
package expo.modules.kotlin.modules

import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.Queues
import java.util.concurrent.FutureTask
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionBuilder = ModuleDefinitionBuilder().apply(block)

class FunctionComponent(private val types: List<KClass<*>>, private val body: (Array<Any?>) -> Any?) {
    private var queue: Queues? = null

    fun runOnQueue(queue: Queues): FunctionComponent = apply { this.queue = queue }

    // Expo checks the argument count and runs an AsyncFunction off the calling thread. This stub
    // instead fills missing arguments with null, passes non-numbers through unconverted, and runs
    // the body on the caller's thread; for Queues.MAIN it blocks the caller until the main looper
    // has run the body.
    fun call(args: List<Any?>): Any? {
        val converted = Array(types.size) { convert(args.getOrNull(it), types[it]) }
        if (queue != Queues.MAIN || Looper.myLooper() == Looper.getMainLooper()) return body(converted)
        val task = FutureTask { body(converted) }
        Handler(Looper.getMainLooper()).post(task)
        return task.get()
    }

    private fun convert(value: Any?, type: KClass<*>): Any? =
        when {
            value !is Number -> value
            type == Int::class -> value.toInt()
            type == Long::class -> value.toLong()
            type == Double::class -> value.toDouble()
            else -> value
        }
}

class ModuleDefinitionBuilder {
    var name: String? = null
    val events = mutableListOf<String>()
    var onCreate: (() -> Unit)? = null
    var onDestroy: (() -> Unit)? = null
    val functions = mutableMapOf<String, FunctionComponent>()

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        events += names
    }

    fun OnCreate(body: () -> Unit) {
        onCreate = body
    }

    fun OnDestroy(body: () -> Unit) {
        onDestroy = body
    }

    fun register(name: String, types: List<KClass<*>>, body: (Array<Any?>) -> Any?): FunctionComponent =
        FunctionComponent(types, body).also { functions[name] = it }

    inline fun <reified T> type(): KClass<*> = typeOf<T>().classifier as KClass<*>

    @JvmName("AsyncFunctionWithoutArgs")
    inline fun AsyncFunction(name: String, crossinline body: () -> Any?) = register(name, emptyList()) { body() }

    inline fun <R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R) =
        register(name, listOf(type<P0>())) { body(it[0] as P0) }

    inline fun <R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
        register(name, listOf(type<P0>(), type<P1>())) { body(it[0] as P0, it[1] as P1) }

    inline fun <R, reified P0, reified P1, reified P2, reified P3> AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3) -> R) =
        register(name, listOf(type<P0>(), type<P1>(), type<P2>(), type<P3>())) { body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3) }

    inline fun <R, reified P0> Function(name: String, crossinline body: (P0) -> R) =
        register(name, listOf(type<P0>())) { body(it[0] as P0) }
}
