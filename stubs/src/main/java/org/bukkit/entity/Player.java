// Stand-in for a Bukkit player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public class Player extends Entity implements OfflinePlayer {
	private final String name;

	public Player(String name) {
		super(name + ": ");
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
