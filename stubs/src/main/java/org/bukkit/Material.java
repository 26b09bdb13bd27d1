// Stand-in for Bukkit's block types.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, SAND;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
