// Stand-in for the Bukkit API's ItemStack: an amount of one item type, by its numeric id.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final int type;
	private final int amount;

	public ItemStack(int type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type.getId(), amount);
	}

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	/**
	 * Id here; Bukkit's reads ItemStack{NAME x amount}.
	 */
	@Override
	public String toString() {
		return type + " x " + amount;
	}
}
