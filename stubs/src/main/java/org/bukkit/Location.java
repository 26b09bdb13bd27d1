// Stand-in for a Bukkit location.
package org.bukkit;

public class Location {
	private final World world;
	private final double x, z;

	/**
	 * y is dropped here; Bukkit's Location keeps it.
	 */
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getZ() {
		return z;
	}

	public Chunk getChunk() {
		return world.getChunkAt((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
	}
}
