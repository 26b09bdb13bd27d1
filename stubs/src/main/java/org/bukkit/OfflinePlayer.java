// Stand-in for Bukkit's OfflinePlayer: the player an economy account belongs to.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
