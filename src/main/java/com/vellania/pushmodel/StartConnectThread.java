/*
 * Makes a SocketClient's first connection attempt off the caller's thread after a 100 ms pause,
 * keeping the client's isStarting flag set until the attempt returns or throws.
 */
package com.vellania.pushmodel;

import com.vellania.engine.EngineLog;

class StartConnectThread extends Thread {
  
  final SocketClient owner;
  
  StartConnectThread(SocketClient owner) {
      this.owner = owner;
  }

  @Override
  public void run() {
      try {
          this.owner.isStarting = true;
          Thread.sleep(100);
          this.owner.reconnectIfEnabled();
          this.owner.isStarting = false;
      } catch (Exception ie) {
    	  this.owner.isStarting = false;
          EngineLog.redLog(this.owner.tag + " - start error", ie.toString());
      }
  }
}
