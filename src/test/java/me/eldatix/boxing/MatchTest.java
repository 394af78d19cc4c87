/*
 * Plays matches through console lines on top of the ARENA setup. Two queued players are paired
 * within a second and spend a ten-second countdown at their spawns. They then fight until a
 * knock-out, the timer, a quit or a forced end. Invites start a match the same way, and each
 * command given in the wrong state gets its refusal. MATCH ends just past the countdown, so lines
 * run after it act on a started match.
 */
package me.eldatix.boxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class MatchTest extends BoxingTest {

	@Test
	void queueToKnockOut() {
		run(ARENA);
		// alice carries a STICK and stands at 3 64 3, so the end of the match can show that both
		// are given back.
		String out = run("join alice", "join bob", "give alice STICK", "tp alice 3 64 3", "alice /box join");
		assertTrue(run("wait 1").contains("[alice bar] In Queue: 1"));
		// bob's join pairs them, and alice's hit is cancelled because the match is still counting
		// down. alice, the first to queue, stands at the blue spawn with her inventory emptied and
		// the sidebar at 0:10.
		out = run("bob /box j", "wait 1", "hit alice bob 20", "show alice", "show bob");
		assertTrue(out.contains("[alice] A match has been found!"));
		assertTrue(out.contains("[alice hit] cancelled"));
		assertTrue(out.contains("[alice show] health 20.0, food 20, SURVIVAL, at world -10.0 64.0 0.0, inventory [], "
				+ "sidebar [Boxing, Red bob - alice Blue, Time Left, 0:10]"));
		assertTrue(out.contains("[bob show] health 20.0, food 20, SURVIVAL, at world 10.0 64.0 0.0"));
		// After the countdown, hits count. 15 damage takes bob from 20 to 5, and the sidebar shows
		// the full 30 seconds. The last 5 knocks him out with 0 hits dealt and 2 taken.
		out = run("wait 10", "hit alice bob 15", "show bob", "hit alice bob 5");
		assertTrue(out.contains("[bob show] health 5.0"));
		assertTrue(out.contains("Time Left, 0:30]"));
		assertTrue(out.contains("[bob] You have lost the match\n[bob] Hits: 0\n[bob] Hits Taken: 2\n[bob] bob: 0 ♥\n[bob] alice: 20.0 ♥"));
		assertTrue(out.contains("[alice] You have won the match"));
		// After the match, alice is back where she stood with her STICK and no sidebar, and bob's
		// health is back at 20.
		assertEquals("[alice show] health 20.0, food 20, SURVIVAL, at world 3.0 64.0 3.0, inventory [STICK], sidebar []\n",
				run("show alice"));
		assertEquals(20.0, player("bob").getHealth());
		assertTrue(run("wait 1", "bob /box j").contains("[bob] You have joined the Queue!"));
	}

	@Test
	void queueWithoutFreeReadyArena() {
		run(ARENA);
		run("admin /boxa create arena2");
		// arena1 is taken by the running match and arena2 has no spawns, so the second pair finds
		// no ready arena.
		run(MATCH);
		assertTrue(run("join carl", "join dave", "carl /box j", "dave /box j", "wait 1").contains("[dave] No ready arena found"));
	}

	@ParameterizedTest
	@CsvSource({"hit alice bob 4, bob", "hit bob alice 4, alice", "hit alice bob 0, bob", "hit bob alice 0, alice", "wait 0, alice"})
	void timeOutLoserHasLessHealthThenFewerHits(String line, String loser) {
		run(ARENA);
		run(MATCH);
		// At 29 seconds in, no one has lost yet; the result comes at the 30th second.
		String out = run(line, "wait 29");
		assertTrue(!out.contains("lost"));
		assertTrue(run("wait 1").contains("[" + loser + "] You have lost the match"));
	}

	@Test
	void inviteAccepted() {
		run(ARENA);
		String out = run("join alice", "join bob", "alice /box invite bob");
		assertTrue(out.contains("[alice] You have invited bob, they have 20s to accept"));
		assertTrue(out.contains("[bob] You have been invited by alice [Accept Invite] (/box a alice), you have 20s to accept"));
		assertTrue(out.contains("[bob sound] BLOCK_ANVIL_USE"));
		// Here the inviter, alice, takes the red spawn at 10 64 0, whereas in the queue the first
		// to join was blue.
		out = run("bob /box a alice", "wait 1", "show alice");
		assertTrue(out.contains("[alice] bob has accepted your invite"));
		assertTrue(out.contains("[alice] A match has been found!"));
		assertTrue(out.contains("at world 10.0 64.0 0.0"));
	}

	@Test
	void inviteLapsesAfterAcceptTime() {
		run(ARENA);
		// The invite lasts the 20-second accept time: bob can still tab-complete alice after 19
		// seconds but can no longer accept after 20.
		run("join alice", "join bob", "alice /box i bob", "wait 19");
		assertTrue(run("tab bob /box a ").contains("[alice]"));
		assertTrue(run("wait 1", "bob /box a alice").contains("[bob] You have not been invited by alice"));
	}

	@Test
	void inviteRefusals() {
		run(ARENA);
		run(MATCH);
		// Sets the state for the refusals: alice and bob are in a match, erin blocks invites, dave
		// is queued and carl has an invite pending to admin.
		run("op alice", "join carl", "join dave", "join erin", "erin /box toggle", "dave /box j", "carl /box i admin");
		// Each of these fourteen lines gets exactly one refusal, so the expected text follows
		// their order.
		String out = run("carl /box i", "carl /box i nobody", "carl /box i carl", "dave /box i carl", "alice /box i carl",
				"carl /box i erin", "admin /box i erin", "carl /box j", "erin /box a", "erin /box a nobody", "erin /box a erin",
				"alice /box a carl", "erin /box a carl", "dave /box a carl");
		assertEquals("[carl] Please specify a player\n[carl] nobody is not a valid player\n[carl] You can't invite yourself!\n"
				+ "[dave] You are currently in queue, you must leave the queue to start inviting\n"
				+ "[alice] You can't invite someone while in a match\n[carl] You have already invited someone!\n"
				+ "[admin] The player has blocked invites\n"
				+ "[carl] You have already invited someone, wait for the invite to finish before joining the queue\n"
				+ "[erin] Please specify a player\n[erin] nobody is not a valid player\n[erin] You can't accept yourself!\n"
				+ "[alice] You can't accept invites in matches\n[erin] You have not been invited by carl\n"
				+ "[dave] You are currently in queue, you must leave the queue to accept\n", out);
	}

	@Test
	void matchRulesAndQuitLoses() {
		run(ARENA);
		run(MATCH);
		// In a match, bob's command, block break and block place are all refused, and quitting
		// counts as his loss. Afterwards alice breaks blocks and queues as normal.
		String out = run("bob /box help", "break bob", "place bob", "admin /box matches", "quit bob");
		assertTrue(out.contains("[bob] No commands allowed inmatch"));
		assertTrue(out.contains("[bob break] cancelled\n[bob place] cancelled"));
		assertTrue(out.contains("[bob] You have lost the match"));
		assertTrue(out.contains("[alice] You have won the match"));
		assertTrue(run("break alice", "alice /box j").contains("[alice break] done\n[alice] You have joined the Queue!"));
	}

	@Test
	void matchesAndForceEnd() {
		run(ARENA);
		run(MATCH);
		// 3 damage leaves bob at 17.0 in the matches listing, and end needs a real arena name.
		// Force ending sends bob back to 0 64 0 and frees the arena, so a second end finds no
		// match.
		String out = run("hit alice bob 3", "admin /box matches", "admin /box end", "admin /box end nope", "admin /box end arena1");
		assertTrue(out.contains("[admin]  Name: arena1 State: STARTED Duration:  30bob: 17.0♥ alice: 20.0♥"));
		assertTrue(out.contains("[admin] Please specify the match to force end\n[admin] Not an arena!\n"));
		assertTrue(out.contains("[admin] Arena arena1 has been force ended"));
		assertTrue(out.contains("[alice] Match has been force ended"));
		assertEquals("world 0.0 64.0 0.0", player("bob").getLocation().toString());
		assertTrue(run("admin /box end arena1").contains("[admin] No match going on in the arena currently"));
	}
}
