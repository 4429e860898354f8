// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.inventory;

import org.bukkit.Server;

/**
 * Armour setters only print owner, slot and item; Bukkit stores them.
 */
public class PlayerInventory {
	private final Server server;
	private final String owner;

	public PlayerInventory(Server server, String owner) {
		this.server = server;
		this.owner = owner;
	}

	private void wear(String slot, ItemStack item) {
		server.print(owner + ": " + slot + " set to " + item);
	}

	public void setHelmet(ItemStack item) {
		wear("helmet", item);
	}

	public void setChestplate(ItemStack item) {
		wear("chestplate", item);
	}

	public void setLeggings(ItemStack item) {
		wear("leggings", item);
	}

	public void setBoots(ItemStack item) {
		wear("boots", item);
	}
}
