// Stand-in for Bukkit's org.bukkit.inventory.meta.ItemMeta: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.EnumSet;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Keeps enchantments and flags; clone copies both.
 */
public class ItemMeta implements Cloneable {
	private EnumMap<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
	private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	/** This stand-in has no level limits to ignore. */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		enchants.put(enchantment, level);
		// Always true; Bukkit returns true only when the meta changed.
		return true;
	}

	public void addItemFlags(ItemFlag... added) {
		for (ItemFlag flag : added) {
			flags.add(flag);
		}
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.enchants = enchants.clone();
			copy.flags = flags.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return " enchantments " + enchants + " flags " + flags;
	}
}
