// Stand-in for a Bukkit block.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material[] types;
	private final int index;

	public Block(Material[] types, int index) {
		this.types = types;
		this.index = index;
	}

	public Material getType() {
		return types[index];
	}

	/**
	 * Only stores the type, unlike Bukkit's setType, which also applies physics.
	 */
	public void setType(Material type) {
		types[index] = type;
	}
}
