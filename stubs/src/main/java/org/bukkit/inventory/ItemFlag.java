// Stand-in for Bukkit's org.bukkit.inventory.ItemFlag: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
