// Stand-in for the client's document helper.
package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.impl.DocumentImpl

fun DocumentImpl.presentableName() = fileName
