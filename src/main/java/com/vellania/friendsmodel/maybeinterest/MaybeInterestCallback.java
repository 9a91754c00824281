/*
 * Interface that MaybeInterestManager.notifyObservers calls on each registered observer after the
 * suggestion data changes.
 */
package com.vellania.friendsmodel.maybeinterest;

public interface MaybeInterestCallback {
    public void onDataChanged();
}
