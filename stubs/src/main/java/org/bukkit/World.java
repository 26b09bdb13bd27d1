// Stand-in for a Bukkit world: chunks are made on first use and kept.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
	private final String name;
	private final WorldBorder worldBorder = new WorldBorder();
	private final Map<String, Chunk> chunks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	public Chunk getChunkAt(int x, int z) {
		return chunks.computeIfAbsent(x + "/" + z, key -> new Chunk(x, z));
	}
}
