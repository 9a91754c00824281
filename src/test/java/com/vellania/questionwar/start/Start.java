package com.vellania.questionwar.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program under Robolectric, its host here, through the class named as the argument
 * (the pom's start.host): StartHost starts the stand-ins it talks to, on 127.0.0.1, then opens the
 * launcher Activity as Android would; CocosGame goes on from there as the Cocos2d-x game.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        // args[0] must name a test class on the classpath. With no argument or an unknown name,
        // this throws before any test runs.
        Result result = JUnitCore.runClasses(Class.forName(args[0]));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits 0 only when every test passed, so a calling script can tell a failed start.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
