// Stand-in for the host's base of suspending script commands.
package com.jetbrains.performancePlugin.commands

import com.intellij.openapi.ui.playback.PlaybackContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

abstract class PerformanceCommandCoroutineAdapter(text: String, line: Int) {
  abstract fun getName(): String

  protected abstract suspend fun doExecute(context: PlaybackContext)

  /**
   * Runs the command on the calling thread and returns nothing, where the host's command execute
   * hands back a promise.
   */
  fun execute(context: PlaybackContext) =
    suspend { doExecute(context) }.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
}
