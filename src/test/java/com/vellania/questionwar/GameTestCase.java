package com.vellania.questionwar;

import org.junit.After;

/** A test of a game job: its game is ended after it (GameTestSupport.stop). */
public abstract class GameTestCase {
	@After
	public void stopGame() throws Exception {
		GameTestSupport.stop();
	}
}
