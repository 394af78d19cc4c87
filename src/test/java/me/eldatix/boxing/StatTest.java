/*
 * Checks per-player stats after a match, both across a restart and for a player who has gone
 * offline. Also covers the top lists by a stat and the ratios of a player with no games.
 */
package me.eldatix.boxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StatTest extends BoxingTest {

	@Test
	void statsAfterMatchAcrossRestart() throws Exception {
		run(ARENA);
		run(MATCH);
		// bob lands 1 damage, then alice knocks him out, so each has one hit dealt and one taken.
		// alice's hit ratio is 1 of 2, or 50.0%, and her win ratio is 1 of 1.
		run("hit bob alice 1", "hit alice bob 20");
		restart();
		String out = run("join alice", "join bob", "alice /box stat", "alice /box stat bob", "quit bob", "alice /box stat bob",
				"alice /box stat nobody");
		assertTrue(out.contains("[alice] Stats of alice\n[alice] Wins: 1\n[alice] Losses: 0\n[alice] Played: 1\n"
				+ "[alice] Win Ratio: 100.0%\n[alice] Hits: 1\n[alice] Hits Taken: 1\n[alice] Hit Ratio: 50.0%"));
		// Three pieces mean bob's stats appear twice, before and after he quits.
		assertEquals(3, out.split("\\[alice\\] Stats of bob\n\\[alice\\] Wins: 0\n\\[alice\\] Losses: 1").length);
		assertTrue(out.contains("[alice] nobody is not a valid player"));
	}

	@Test
	void topOrdersHighestFirst() {
		run(ARENA);
		run(MATCH);
		run("hit bob alice 1", "hit bob alice 1", "hit alice bob 20");
		String out = run("alice /box top", "alice /box top hits", "alice /box top nonsense");
		assertTrue(out.contains("[alice] Top wins\n[alice] 1. alice: 1\n[alice] 2. bob: 0"));
		assertTrue(out.contains("[alice] Top hits\n[alice] 1. bob: 2\n[alice] 2. alice: 1"));
		assertTrue(out.contains("[alice] That is not a valid stat"));
	}

	@Test
	void ratiosWithoutGamesOrHits() {
		run("join carl", "carl /box stat");
		// With no games and no hits, both ratios show 0.0%.
		assertTrue(player("carl").messages.contains("Win Ratio: 0.0%"));
		assertTrue(player("carl").messages.contains("Hit Ratio: 0.0%"));
	}
}
