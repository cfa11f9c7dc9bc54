// Stand-in for Vault's Economy API: the calls this plug-in makes.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
	boolean has(Player player, double amount);

	void withdrawPlayer(Player player, double amount);

	String format(double amount);
}
