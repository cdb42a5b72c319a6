/*
 * Plays the wait command on a host whose editor opens at 300 ms and whose analysis finishes at
 * 1200 ms, and expects the command to block until then.
 */
package com.intellij.cwm.guest.performanceTesting.commands

import com.jetbrains.performancePlugin.play
import kotlin.system.measureTimeMillis
import org.junit.Assert.assertTrue
import org.junit.Test

class WaitForFinishedCodeAnalysisOnClientCommandTest {
  @Test
  fun waitsForUpToDate() {
    val millis = measureTimeMillis { play(listOf("%waitForFinishedCodeAnalysis"), "Main.kt", 300, 1200) }
    assertTrue(millis >= 1200)
  }
}
