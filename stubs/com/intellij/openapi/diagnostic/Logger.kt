// Stand-in for the host's logger.
package com.intellij.openapi.diagnostic

import java.util.logging.Logger

inline fun <reified T> logger(): Logger = Logger.getLogger(T::class.java.name)
