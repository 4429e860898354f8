// Stand-in for Bukkit's org.bukkit.event.player.PlayerPortalEvent: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerEvent {
	public PlayerPortalEvent(Player player) {
		super(player);
	}
}
