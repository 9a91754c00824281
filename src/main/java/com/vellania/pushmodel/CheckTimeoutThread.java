/*
 * While the manager's running flag is set, sweeps its pending ids for timeouts, then sleeps one
 * second if ids remain, else timeoutMs; a caught exception, such as the interrupt from stop, just
 * leads back to the running check.
 */
package com.vellania.pushmodel;

class CheckTimeoutThread extends Thread {
  
  final MessageTimeoutManager owner;
  
  CheckTimeoutThread(MessageTimeoutManager owner) {
      this.owner = owner;
  }

  @Override
  public void run() {
      super.run();
      
      while (owner.running) {
      	try {
    			owner.checkTimeouts();
    			
    			if (owner.pending.size() > 0) {
    				sleep(1000);
    			} else {
    				sleep(MessageTimeoutManager.timeoutMs);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
      }
  }
}
