/*
 * Status listener that posts HANDER_FINISH to its activity on any status change, and
 * VellaniaActivityHandler answers that message by calling Exit.
 */
package com.vellania.core;

import com.vellania.engine.StatusListener;

class FinishCallbackListener implements StatusListener
{
    final VellaniaActivity activity;

    FinishCallbackListener(VellaniaActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void onStatusChanged()
    {
        activity.SendEmptyMessage(activity.HANDER_FINISH);
    }
}
