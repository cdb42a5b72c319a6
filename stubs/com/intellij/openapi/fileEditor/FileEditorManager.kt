// Stand-in for the host's file editor manager, one for the one project.
package com.intellij.openapi.fileEditor

object FileEditorManager {
  @Volatile
  var selectedTextEditor: Any? = null

  fun getInstance(project: Any) = this
}
