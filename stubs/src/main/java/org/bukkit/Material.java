// Stand-in for the Bukkit API's Material: the item types the plug-in names, with their numeric ids.
package org.bukkit;

public enum Material {
	ARROW(262), FIRE(51);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
