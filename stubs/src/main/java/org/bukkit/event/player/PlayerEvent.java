// Stand-in for Bukkit's org.bukkit.event.player.PlayerEvent: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
	private final Player player;

	protected PlayerEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
