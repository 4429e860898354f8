// Stand-in for Bukkit's org.bukkit.inventory.meta.LeatherArmorMeta: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
	private Color color;

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return super.toString() + " colour " + (color == null ? "default" : color);
	}
}
