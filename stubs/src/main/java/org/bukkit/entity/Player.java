// Stand-in for a Bukkit player: an entity with a name, which its messages are printed behind.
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
