// Stand-in for Bukkit's Enchantment: the two this plug-in applies.
package org.bukkit.enchantments;

public enum Enchantment {
	LUCK, THORNS
}
