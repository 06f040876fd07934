/*
 * Stand-in for the host part of Expo modules core: it creates a module on an app context, runs its
 * OnCreate, calls its functions by name with JavaScript's arguments, and runs OnDestroy.
 */
package expo.modules.kotlin

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder

class ModuleHolder(val module: Module, appContext: AppContext) {
    val definition: ModuleDefinitionBuilder

    init {
        module.appContext = appContext
        definition = module.definition()
        definition.onCreate?.invoke()
    }

    /** Calls the function as JavaScript does: numbers as Double, the result handed back. */
    fun call(name: String, vararg args: Any?): Any? =
        (definition.functions[name] ?: throw IllegalArgumentException("no function $name")).call(args.toList())

    fun destroy() {
        definition.onDestroy?.invoke()
    }
}
