// Stand-in for Bukkit's org.bukkit.event.player.PlayerTeleportEvent: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {
	public PlayerTeleportEvent(Player player) {
		super(player);
	}
}
