package com.vellania.questionwar;

import com.vellania.stubs.game.GameServer;

import org.junit.After;
import org.junit.Before;

/** A test of a game job: the game server's stand-in is started before it and the game ended after it (GameTestSupport). */
public abstract class GameTestCase {
	protected GameServer server;

	@Before
	public void startGame() throws Exception {
		server = GameTestSupport.startServer();
	}

	@After
	public void stopGame() throws Exception {
		// Stops whatever startServer started, including the platform, so the server field is not
		// needed here.
		GameTestSupport.stop();
	}
}
