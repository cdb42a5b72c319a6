// Stand-in for the host: it plays a script and does no more.
package com.jetbrains.performancePlugin

import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.impl.EditorMarkupModelImpl
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.ui.playback.PlaybackContext
import com.jetbrains.performancePlugin.commands.PerformanceCommandCoroutineAdapter
import com.jetbrains.rd.ide.model.BackendDaemonStateEnum
import com.jetbrains.rdclient.daemon.FrontendTrafficLightRenderer
import java.util.Timer
import kotlin.concurrent.schedule

interface CommandProvider {
  fun getCommands(): Map<String, (String, Int) -> PerformanceCommandCoroutineAdapter>
}

fun play(script: List<String>, file: String, editorMillis: Long, analysisMillis: Long) {
  val project = Any()
  val renderer = FrontendTrafficLightRenderer()
  val timer = Timer(true)
  timer.schedule(editorMillis) {
    FileEditorManager.getInstance(project).selectedTextEditor = EditorImpl(DocumentImpl(file), EditorMarkupModelImpl(renderer))
  }
  timer.schedule(analysisMillis) { renderer.daemonState = BackendDaemonStateEnum.UP_TO_DATE }
  // Only the first implementation attribute in plugin.xml is taken, so a single command provider
  // is loaded, unlike the platform, which registers every declared extension.
  val providerName = CommandProvider::class.java.getResource("/META-INF/plugin.xml")!!.readText()
    .substringAfter("implementation=\"").substringBefore('"')
  val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as CommandProvider
  script.forEachIndexed { index, text ->
    provider.getCommands().getValue(text)(text, index + 1).execute(PlaybackContext(project))
  }
}

fun main(args: Array<String>) = play(generateSequence(::readLine).toList(), args[0], args[1].toLong(), args[2].toLong())
