package me.eldatix.boxing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plugin in the stand-in server, in a temporary folder, and plays console lines. */
abstract class BoxingTest {

	/** An op, admin, sets up arena1: red spawn at 10 64 0, blue at -10 64 0, 30 seconds. */
	static final String[] ARENA = {"join admin", "op admin", "admin /boxa create arena1", "tp admin 10 64 0",
			"admin /boxa setspawn arena1 red", "tp admin -10 64 0", "admin /boxa setspawn arena1 blue",
			"admin /boxa duration arena1 30"};
	/** alice (blue) and bob (red) queue and get past the countdown. */
	static final String[] MATCH = {"join alice", "join bob", "alice /box j", "bob /box j", "wait 11"};

	@TempDir
	File dir;
	/**
	 * All Console instances print into this one buffer, including after restart.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Console console;

	@BeforeEach
	void start() throws Exception {
		console = new Console(dir, new PrintStream(out, true, "UTF-8"));
	}

	/**
	 * The temporary folder stays for the whole test, so the new start reads what stop saved.
	 */
	void restart() throws Exception {
		run("stop");
		start();
	}

	/** Runs the lines and returns what they printed. */
	String run(String... lines) {
		// Earlier output is dropped, so each call returns only its own lines' output.
		out.reset();
		for (String line : lines) {
			console.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	Player player(String name) {
		return console.server.getPlayer(name);
	}

	String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, "plugins/Boxing/" + name).toPath()), StandardCharsets.UTF_8);
	}
}
