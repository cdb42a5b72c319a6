// Stand-in for the backend's daemon states.
package com.jetbrains.rd.ide.model

enum class BackendDaemonStateEnum { UP_TO_DATE }
