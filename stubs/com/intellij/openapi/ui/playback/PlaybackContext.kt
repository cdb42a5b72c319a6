// Stand-in for the host's script context.
package com.intellij.openapi.ui.playback

class PlaybackContext(val project: Any)
