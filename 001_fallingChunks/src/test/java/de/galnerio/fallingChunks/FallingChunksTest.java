/*
 * Drives the FallingChunks plug-in through the stub server. start writes a config.yml, makes a
 * Server, and loads and enables the plug-in named by plugin.yml on the test classpath. Each test
 * then sends commands or advances ticks, and checks what senders were told, which blocks changed
 * and what was written to config.yml. saved rereads the file from disk, so it shows the file as
 * last written, not what the plug-in holds in memory. run, saved, start and steve are shared with
 * VaultTest.
 */
package de.galnerio.fallingChunks;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tests of both plug-ins; 002 runs these too. */
class FallingChunksTest {
	/**
	 * JUnit gives each test a fresh empty folder, so no config.yml carries over from one test to
	 * the next.
	 */
	@TempDir
	Path folder;

	static Server start(Path folder, String config, Economy economy) throws Exception {
		Files.createDirectories(folder.resolve("FallingChunks"));
		Files.write(folder.resolve("FallingChunks/config.yml"), config.getBytes());
		Server server = new Server(folder.toFile());
		if (economy != null) {
			server.getServicesManager().register(Economy.class, economy);
		}
		// This loader holds the plug-in classes and plugin.yml. load also calls onEnable, so the
		// plug-in is already running when start returns.
		server.load(FallingChunksTest.class.getClassLoader());
		return server;
	}

	static String saved(Path folder, String path) throws Exception {
		FileConfiguration config = new FileConfiguration();
		config.load(folder.resolve("FallingChunks/config.yml").toFile());
		// A missing path gives the text "null", because the stub's getString turns a null default
		// into that string.
		return config.getString(path, null);
	}

	/** Runs the lines as the sender (null: the console) and returns what it was told. */
	static List<String> run(Server server, CommandSender sender, String... commandLines) {
		CommandSender to = sender == null ? server.getConsoleSender() : sender;
		for (String commandLine : commandLines) {
			server.dispatchCommand(to, commandLine);
		}
		// This is the sender's whole list, so replies from earlier calls stay in it. With no
		// lines, run just reads what the sender has been told so far, as the timer test does.
		return to.messages;
	}

	static Material type(Server server, int chunkX, int chunkZ, int y) {
		// Checks the corner block 15/y/15 of the chunk; an untouched stub chunk is DIRT below y 64
		// and AIR above.
		return server.getWorld("world").getChunkAt(chunkX, chunkZ).getBlock(15, y, 15).getType();
	}

	/** A player standing in chunk 2/-2. */
	static Player steve(Server server) {
		Player steve = new Player("Steve");
		// x 40 and z -20 shift right by 4 to chunk 2 and -2; -20 >> 4 is -2, not -1.
		steve.teleport(new Location(server.getWorld("world"), 40, 64, -20));
		return steve;
	}

	@Test
	void enableWritesDefaultsAndKeepsValues() throws Exception {
		start(folder, "chunks_are_falling: {replaceWith: SAND}", null);
		// Only the start is compared. The string is the map's toString, so this checks both that
		// the given replaceWith was kept and that the other defaults follow in this order.
		assertTrue(saved(folder, "chunks_are_falling").startsWith("{replaceWith=SAND, fallFrquency=100, gracePeriod=0, broadcastFall=false, worldName=world, configVer=1"));
	}

	@Test
	void timerDropsAChunkAfterGracePeriodThenEveryPeriod() throws Exception {
		Server server = start(folder, "chunks_are_falling: {gracePeriod: 20, broadcastFall: true}", null);
		String counts = "";
		// Cumulative ticks are 19, 20, 119 and 120. With broadcastFall each fall reaches the
		// console, so its message count goes 0, 1, 1, 2: the first fall comes after the 20-tick
		// grace period and the next one 100 ticks later, matching the default fallFrquency.
		for (int ticks : new int[] {19, 1, 99, 1}) {
			server.tick(ticks);
			counts += run(server, null).size();
		}
		assertEquals("0112", counts);
	}

	@Test
	void chunkFallReplacesEveryBlockUnlessProtected() throws Exception {
		Server server = start(folder, "chunks_are_falling: {replaceWith: SAND, broadcastFall: true}", null);
		// Chunk 4/4 is protected first, so chunkFall 4 4 sends nothing and only the broadcast for
		// 2/3 follows.
		assertEquals(asList("Protection for chunk 4/4 is now §a ACTIVE!", "§cThe chunk 2/3 has fallen."), run(server, null, "chunkFallProtect 4 4", "chunkFall 4 4", "chunkFall 2 3"));
		// Both y 0 and y 255 of chunk 2/3 turn to SAND, while the neighbour 3/3 and the protected
		// 4/4 keep their DIRT.
		assertEquals(asList(Material.SAND, Material.SAND, Material.DIRT, Material.DIRT), asList(type(server, 2, 3, 0), type(server, 2, 3, 255), type(server, 3, 3, 0), type(server, 4, 4, 0)));
	}

	@Test
	void randomFallStaysWithinTheBorder() throws Exception {
		Server server = start(folder, "chunks_are_falling: {replaceWith: SAND}", null);
		// A 16-wide border centred on 40/-24 spans x 32 to 48 and z -32 to -16. Only chunk 2/-2 (x
		// 32 to 47, z -32 to -17) lies wholly inside it, so the test expects the fall there.
		server.getWorld("world").getWorldBorder().setCenter(40, -24);
		server.getWorld("world").getWorldBorder().setSize(16);
		run(server, null, "chunkFall");
		assertEquals(Material.SAND, type(server, 2, -2, 255));
	}

	@Test
	void chunkFallProtectTogglesTheSendersChunk() throws Exception {
		Server server = start(folder, "", null);
		assertEquals(asList("Protection for chunk 2/-2 is now §a ACTIVE!", "Protection for chunk 2/-2 is now §c DISABLED!"), run(server, steve(server), "chunkFallProtect", "chunkFallProtect"));
		// After two toggles the entry is stored as false rather than removed.
		assertEquals("{2={-2=false}}", saved(folder, "chunks_are_falling.protected"));
	}

	@Test
	void chunkFallProtectTogglesChunkXZAndNeedsThemFromTheConsole() throws Exception {
		Server server = start(folder, "", null);
		List<String> messages = run(server, null, "chunkFallProtect 7", "chunkFallProtect 5 6", "chunkFallProtect 5 6");
		// Only the first 23 characters of the first reply, "§cYou must be an entity", are
		// compared.
		assertEquals(asList("§cYou must be an entity", "Protection for chunk 5/6 is now §a ACTIVE!", "Protection for chunk 5/6 is now §c DISABLED!"),
				asList(messages.get(0).substring(0, 23), messages.get(1), messages.get(2)));
		assertEquals("{5={6=false}}", saved(folder, "chunks_are_falling.protected"));
	}
}
