// Stand-in for Bukkit's org.bukkit.event.player.PlayerCommandPreprocessEvent: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A command as the player typed it, before it is dispatched; a cancelled one is not. */
public class PlayerCommandPreprocessEvent extends PlayerEvent {
	private final String message;
	private boolean cancelled;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
