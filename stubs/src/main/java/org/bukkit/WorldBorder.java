// Stand-in for Bukkit's world border.
package org.bukkit;

public class WorldBorder {
	private double size = 60000000;
	private Location center = new Location(null, 0, 0, 0);

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public Location getCenter() {
		return center;
	}

	/**
	 * The stored centre has a null world, unlike Bukkit's.
	 */
	public void setCenter(double x, double z) {
		center = new Location(null, x, 0, z);
	}
}
