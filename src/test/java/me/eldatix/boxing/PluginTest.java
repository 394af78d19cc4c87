/*
 * Covers plugin-wide behaviour: the default config.yml written on start, force-ending matches on
 * stop, help and credits, the hub and invite toggle that survive restart, permission refusals and
 * tab completion.
 */
package me.eldatix.boxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PluginTest extends BoxingTest {

	@Test
	void startWritesSettingsAndStopForceEndsMatches() throws Exception {
		// These defaults agree with the 10-second countdown and the 20 seconds an invite lasts in
		// MatchTest.
		assertTrue(file("config.yml").contains("wait-time: 10"));
		assertTrue(file("config.yml").contains("accept-time: 20"));
		run(ARENA);
		run(MATCH);
		// Stopping the server force-ends the running match and sends alice back to 0 64 0.
		String out = run("stop");
		assertTrue(out.contains("[alice] Match has been force ended"));
		assertTrue(out.contains("[bob] Match has been force ended"));
		assertEquals("world 0.0 64.0 0.0", player("alice").getLocation().toString());
	}

	@Test
	void helpAndCredits() {
		String out = run("join alice", "alice /box", "alice /box help", "alice /box credits");
		assertTrue(out.contains("[alice] /box j/join - Joins you to the Queue"));
		assertTrue(out.contains("[alice] Boxing Plugin created by Eldatix"));
		assertTrue(out.contains("[alice] Version: 1.0"));
	}

	@Test
	void hubAndRemoveHubAcrossRestart() throws Exception {
		run(ARENA);
		// The hub set at 5 70 5 is kept across the restart and is where bob, the loser, is sent
		// after the match; removehub then drops it from config.yml.
		run("tp admin 5 70 5", "admin /box hub");
		restart();
		run(MATCH);
		run("hit alice bob 20");
		assertEquals("world 5.0 70.0 5.0", player("bob").getLocation().toString());
		run("op alice", "alice /box removehub");
		assertFalse(file("config.yml").contains("hub"));
	}

	@Test
	void toggleBlocksInvitesAcrossRestart() throws Exception {
		// The block is kept through a restart, and so is lifting it.
		assertTrue(run("join bob", "bob /box toggle").contains("[bob] You have blocked your invites"));
		restart();
		assertTrue(run("join alice", "join bob", "alice /box i bob").contains("[alice] The player has blocked invites"));
		assertTrue(run("bob /box toggle").contains("[bob] You have unblocked your invites"));
		restart();
		assertTrue(run("join alice", "join bob", "alice /box i bob").contains("[bob] You have been invited by alice"));
	}

	@Test
	void refusesConsoleAndPlayersWithoutPermission() {
		run(ARENA);
		String out = run("join bob", "bob /box hub", "bob /box removehub", "bob /box matches", "bob /box end arena1",
				"bob /boxa list", "console /box help", "console /boxa list");
		// Splitting on a message gives one more piece than its count. bob is refused five
		// commands, and the console is refused both /box help and /boxa list.
		assertEquals(5, out.split("\\[bob\\] You do not have permission").length - 1);
		assertEquals(2, out.split("\\[console\\] You do not have permission").length - 1);
	}

	@Test
	void tabCompletion() {
		run(ARENA);
		// After the wait, carl and admin are in a match in arena1 and bob holds alice's invite,
		// which shapes the completions below.
		run("join alice", "join bob", "join carl", "alice /box i bob", "carl /box j", "admin /box j", "wait 1");
		String out = run("tab alice /box t", "tab alice /box i b", "tab bob /box a ", "tab bob /box top h",
				"tab admin /box end ", "tab admin /boxa s", "tab admin /boxa setspawn a", "tab admin /boxa setspawn arena1 ");
		// Setspawn's team names come back as blue, then red.
		assertEquals("[alice tab] [toggle, top]\n[alice tab] [bob]\n[bob tab] [alice]\n[bob tab] [hits, hitstaken]\n"
				+ "[admin tab] [arena1]\n[admin tab] [setspawn]\n[admin tab] [arena1]\n[admin tab] [blue, red]\n", out);
	}
}
