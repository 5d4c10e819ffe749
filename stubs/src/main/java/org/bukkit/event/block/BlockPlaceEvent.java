// Stand-in for the Bukkit API's BlockPlaceEvent: a player places a block, unless a handler cancels it.
package org.bukkit.event.block;

public class BlockPlaceEvent {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
