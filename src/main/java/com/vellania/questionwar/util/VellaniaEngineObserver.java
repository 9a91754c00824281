package com.vellania.questionwar.util;

/**
 * Receives engine login and logout events, plus the end of a fight, from
 * VellaniaEngineObserverImpl.
 */
public interface VellaniaEngineObserver {
    void EngineLogin();
    void EngineLogout();
    void FightFinish();
}
