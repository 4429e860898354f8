// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
		this.meta = type == Material.SKULL_ITEM ? new SkullMeta() : type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
	}

	public ItemStack(ItemStack other) {
		this(other.type, other.amount, other.damage);
		this.meta = other.meta.clone();
	}

	/** A copy of the item's meta: changes count once it is handed back through setItemMeta. */
	public ItemMeta getItemMeta() {
		// Never null here; Bukkit gives null for AIR.
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	@Override
	public String toString() {
		return amount + " " + type + " damage " + damage + meta;
	}
}
