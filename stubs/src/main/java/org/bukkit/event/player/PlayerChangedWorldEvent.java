// Stand-in for Bukkit's org.bukkit.event.player.PlayerChangedWorldEvent: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent {
	public PlayerChangedWorldEvent(Player player) {
		super(player);
	}
}
