// Stand-in for a Bukkit entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
	private Location location;

	public Entity(String prefix) {
		super(prefix);
	}

	/**
	 * Null until teleport is called; a Bukkit entity always has a location.
	 */
	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}
}
