// Stand-in for the Bukkit API's World: the stand-in server's one world, which prints what is dropped in it.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

	public void dropItemNaturally(Location location, ItemStack item) {
		if (item == null) {
			throw new IllegalArgumentException("Cannot drop a null item");
		}
		Bukkit.getServer().out.println("dropped " + item + " at " + location);
	}
}
