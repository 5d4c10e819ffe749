// Stand-in for the Bukkit API's PlayerInventory: 36 slots and 4 armour pieces.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private ItemStack[] contents = new ItemStack[36];
	/** Helmet, chestplate, leggings, boots. */
	private ItemStack[] armour = new ItemStack[4];

	public void clear() {
		Arrays.fill(contents, null);
		Arrays.fill(armour, null);
	}

	/** Puts each item in the first empty slot; an item that finds none is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			// No stacking; Bukkit merges like stacks and returns leftovers.
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot >= 0) {
				contents[slot] = item;
			}
		}
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public void setHelmet(ItemStack item) {
		armour[0] = item;
	}

	public void setChestplate(ItemStack item) {
		armour[1] = item;
	}

	public void setLeggings(ItemStack item) {
		armour[2] = item;
	}

	public void setBoots(ItemStack item) {
		armour[3] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public ItemStack[] getArmorContents() {
		return armour.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = items.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armour = items.clone();
	}
}
