/*
 * Drives the admin arena commands through console lines. A new arena is listed as not ready until
 * the ARENA lines give it both spawns and a duration. Its ready listing comes back unchanged after
 * restart reloads the plugin from the same folder. Each bad argument gets its own refusal.
 */
package me.eldatix.boxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ArenaTest extends BoxingTest {

	@Test
	void setupIsListedAndKeptAcrossRestart() throws Exception {
		assertTrue(run("join admin", "op admin", "admin /boxa create arena1", "admin /boxa list").contains("[admin] arena1:  Not ready!"));
		run(ARENA);
		String ready = "[admin]  arena1: 30s Blue spawn: world -10, 64, 0  Red spawn: world 10, 64, 0";
		assertTrue(run("admin /boxa list").contains(ready));
		restart();
		assertTrue(run("join admin", "op admin", "admin /boxa list").contains(ready));
	}

	@Test
	void refusals() {
		run(ARENA);
		// A word and a missing value for the duration both get the same refusal.
		String out = run("admin /boxa create", "admin /boxa create arena1", "admin /boxa setspawn nope red",
				"admin /boxa setspawn arena1 green", "admin /boxa duration arena1 long", "admin /boxa duration arena1");
		assertEquals("[admin] Please specify the arena name\n[admin] That arena already exists!\n[admin] Not an arena!\n"
				+ "[admin] Please specify the team, red or blue\n[admin] Please specify the duration in seconds\n"
				+ "[admin] Please specify the duration in seconds\n", out);
	}
}
