// Stand-in for the client's traffic-light renderer.
package com.jetbrains.rdclient.daemon

import com.jetbrains.rd.ide.model.BackendDaemonStateEnum

class FrontendTrafficLightRenderer {
  @Volatile
  var daemonState: BackendDaemonStateEnum? = null
}
