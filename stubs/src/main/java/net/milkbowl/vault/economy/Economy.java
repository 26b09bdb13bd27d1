// Stand-in for Vault's economy API.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Declares only three of Vault's economy methods.
 */
public interface Economy {
	boolean has(OfflinePlayer player, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

	String format(double amount);
}
