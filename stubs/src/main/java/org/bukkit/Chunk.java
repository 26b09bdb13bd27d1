// Stand-in for a Bukkit chunk: DIRT below y 64, AIR above.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.block.Block;

public class Chunk {
	private final int x, z;
	private final Material[] types = new Material[16 * 256 * 16];

	Chunk(int x, int z) {
		this.x = x;
		this.z = z;
		Arrays.fill(types, 0, 16 * 64 * 16, Material.DIRT);
		Arrays.fill(types, 16 * 64 * 16, types.length, Material.AIR);
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public Block getBlock(int x, int y, int z) {
		return new Block(types, (y * 16 + z) * 16 + x);
	}
}
