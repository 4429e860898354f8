// Stand-in for Bukkit's org.bukkit.inventory.meta.SkullMeta: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String owner;

	public boolean setOwner(String owner) {
		this.owner = owner;
		// Always true; Bukkit gives false for names over 16 characters.
		return true;
	}

	@Override
	public String toString() {
		return super.toString() + " owner " + owner;
	}
}
