// Stand-in for the Bukkit API's Sound: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
	ITEM_PICKUP, ITEM_BREAK
}
