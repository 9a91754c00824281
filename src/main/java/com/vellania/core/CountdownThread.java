/*
 * Background ticker for a countdown button that decrements mSecondTime once per second and posts
 * message 0 to the button's handler after each step, stopping once the count reaches zero.
 */
package com.vellania.core;

class CountdownThread extends Thread {
    final VellaniaCountdownButton button;

    CountdownThread(VellaniaCountdownButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        while(button.mSecondTime > 0){
            try {
                int sleepTime = 1000;
                sleep(sleepTime);
                button.mSecondTime--;
                button.mHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
