/*
 * Stand-in for Expo modules core's queues: where a module function runs. MAIN is the main looper.
 */
package expo.modules.kotlin

enum class Queues {
    MAIN,
}
