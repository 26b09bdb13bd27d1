/*
 * Checks what the Vault link and fallProtect add, using the helpers of FallingChunksTest: enabling
 * with and without a registered Economy, the saved protection cost, and fallProtect's charge,
 * refusal and usage replies. MemoryEconomy supplies the balances, which start at the
 * startingBalance system property.
 */
package de.galnerio.fallingChunks;

import static de.galnerio.fallingChunks.FallingChunksTest.run;
import static de.galnerio.fallingChunks.FallingChunksTest.saved;
import static de.galnerio.fallingChunks.FallingChunksTest.start;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.MemoryEconomy;

/** Tests of what only 002 has: Vault and fallProtect. */
class VaultTest {
	@TempDir
	Path folder;

	@Test
	void enableLinksWithVaultOrWarnsAndFallProtectSaysSo() throws Exception {
		// The stub JavaPlugin logs through Logger.getLogger of the plugin.yml name, so this one
		// logger sees the messages of both servers. The filter records each message, and since add
		// returns true the record is still logged.
		Logger logger = Logger.getLogger("FallingChunks");
		List<String> logged = new ArrayList<>();
		logger.setFilter(record -> logged.add(record.getMessage()));
		// This server starts first and in its own subfolder, so "linked with vault" is logged
		// before the warning and its config.yml stays apart from the one saved checks.
		start(folder.resolve("linked"), "", new MemoryEconomy());
		Server server = start(folder, "", null);
		logger.setFilter(null);
		assertEquals(asList("linked with vault", "couldn't link with vault! Perhaps no Economy PLugin was provided?"), logged);
		// 1500.0 is the default cost written to config.yml.
		assertEquals("1500.0", saved(folder, "chunks_are_falling.protectionCost"));
		assertEquals(asList("§cNo economy is linked."), run(server, FallingChunksTest.steve(server), "fallProtect"));
	}

	@Test
	void fallProtectChargesOnceAndNeedsEnoughFunds() throws Exception {
		// Steve's balance starts at 2000. The first call charges 1500 and leaves 500, so the third
		// call, for 5/6, is refused with the cost formatted as 1500.00.
		System.setProperty("startingBalance", "2000");
		Server server = start(folder, "", new MemoryEconomy());
		Player steve = FallingChunksTest.steve(server);
		assertEquals(asList("Protection for chunk 2/-2 is now §a ACTIVE! ", "The chunk is already protected, no need to change that.", "§cYou don't have enough funds. You need at least 1500.00"),
				run(server, steve, "fallProtect", "fallProtect", "fallProtect 5 6"));
		assertEquals("{2={-2=true}}", saved(folder, "chunks_are_falling.protected"));
	}

	@Test
	void fallProtectFromTheConsoleShowsUsage() throws Exception {
		// The expected reply is the usage line, which the stub Command sends when onCommand
		// returns false.
		assertEquals(asList("/fallProtect [<x> <z>]"), run(start(folder, "", new MemoryEconomy()), null, "fallProtect"));
	}
}
