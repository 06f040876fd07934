/*
 * Stand-in for Expo modules core's Module: a native module with its app context, its definition,
 * and the events that it sends to JavaScript.
 */
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
    lateinit var appContext: AppContext

    abstract fun definition(): ModuleDefinitionBuilder

    fun sendEvent(name: String, body: Map<String, Any?>) {
        appContext.eventListener?.accept(name, body)
    }
}
