package com.vellania.questionwar.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program under Robolectric, its host here: StartHost starts the stand-ins it talks to,
 * on 127.0.0.1, then opens the launcher Activity as Android would.
 */
public final class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
