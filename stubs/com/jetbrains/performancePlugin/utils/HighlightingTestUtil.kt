// Stand-in for the host's own highlighting wait; the stand-in host runs none.
package com.jetbrains.performancePlugin.utils

object HighlightingTestUtil {
  fun waitForAnalysisWithNewApproach(project: Any, editor: Any?, timeout: Long, suppressErrors: Boolean) {}
}
