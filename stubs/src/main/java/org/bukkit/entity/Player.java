// Stand-in for Bukkit's Player: the stand-in server's one player.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	public ItemStack hand = new ItemStack(Material.AIR);
	private final PrintStream out;

	public Player(PrintStream out) {
		this.out = out;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Ops pass every node, even ones Bukkit denies ops by a false default.
	 */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}
}
