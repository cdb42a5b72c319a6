/*
 * Registers a playback command that suspends until the selected text editor's frontend
 * traffic-light renderer reports the backend daemon state UP_TO_DATE. Execution first polls for a
 * selected EditorImpl, then runs the shared highlighting wait, then polls the renderer's daemon
 * state. Both polls use one suspending helper that retries until its condition returns non-null.
 * The provider maps the command name to this class's constructor.
 */
package com.intellij.cwm.guest.performanceTesting.commands

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.impl.EditorMarkupModelImpl
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.ui.playback.PlaybackContext
import com.jetbrains.performancePlugin.CommandProvider
import com.jetbrains.performancePlugin.commands.PerformanceCommandCoroutineAdapter
import com.jetbrains.performancePlugin.utils.HighlightingTestUtil
import com.jetbrains.rd.ide.model.BackendDaemonStateEnum
import com.jetbrains.rdclient.daemon.FrontendTrafficLightRenderer
import com.jetbrains.rdclient.daemon.util.presentableName
import kotlinx.coroutines.delay

/**
 * Command to wait for code analysis to finish on the client side.
 * It waits for the selected editor to be available, waits for the analysis and then checks
 * until the code analysis daemon state of the selected editor's file is UP_TO_DATE.
 */
class WaitForFinishedCodeAnalysisOnClientCommand(text: String, line: Int) : PerformanceCommandCoroutineAdapter(text, line) {
  override fun getName(): String = "%waitForFinishedCodeAnalysis"

  override suspend fun doExecute(context: PlaybackContext) {
    // The editor captured here is reused for the renderer lookup and the later log messages, so a
    // later change of selection does not affect this run.
    val selectedEditor = waitForCondition(message = "Waiting for selected editor to be available") {
      val selectedEditor = FileEditorManager.getInstance(context.project).selectedTextEditor as? EditorImpl
      selectedEditor?.also {
        logger<WaitForFinishedCodeAnalysisOnClientCommand>().info("Selected editor is now available: ${it.document.presentableName()}")
      }
    }
    HighlightingTestUtil.waitForAnalysisWithNewApproach(context.project, null, 300, false)

    val frontendTrafficLight = getTrafficLightRenderer(selectedEditor)

    waitForCondition(message = "Waiting for code analysis to finish on backend") {
      val currentState = frontendTrafficLight?.daemonState
      logger<WaitForFinishedCodeAnalysisOnClientCommand>().info(
        "Current renderer state for ${selectedEditor.document.presentableName()} $currentState")
      // Yields true only for UP_TO_DATE and null otherwise, because the helper treats null as not
      // yet done.
      true.takeIf { currentState == BackendDaemonStateEnum.UP_TO_DATE }
    }
  }

  private fun getTrafficLightRenderer(editor: EditorImpl): FrontendTrafficLightRenderer? {
    // The safe cast gives null when the error-stripe renderer is not a
    // FrontendTrafficLightRenderer.
    return (editor.markupModel as EditorMarkupModelImpl).errorStripeRenderer as? FrontendTrafficLightRenderer
  }

  /**
   * Calls condition at once and then after each checkInterval milliseconds (500 by default), with
   * no limit on attempts, so an already-met condition returns without any delay.
   */
  private suspend fun <T> waitForCondition(checkInterval: Long = 500,
                                           message: String? = null,
                                           condition: suspend () -> T?): T {
    message?.let { logger<WaitForFinishedCodeAnalysisOnClientCommand>().info(it) }
    while (true) {
      val result = condition()
      if (result != null) {
        return result
      }

      delay(checkInterval)
    }
  }
}

class CwmGuestCommandProvider : CommandProvider {
  /**
   * The key matches getName, and the constructor reference serves as the (text, line) factory.
   */
  override fun getCommands() = mapOf("%waitForFinishedCodeAnalysis" to ::WaitForFinishedCodeAnalysisOnClientCommand)
}
