// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_DAMAGE
}
