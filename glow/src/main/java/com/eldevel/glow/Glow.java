/*
 * Main plugin class for a Bukkit server. On enable it saves the default config, hands the "glow"
 * command to GlowCommand and stores a Vault Economy provider in a static field. Its own onCommand
 * handles "/glow" for players and acts on the item in hand: it prints info or help, or adds or
 * removes a level-1 enchantment plus the hide-enchantments flag, so the item glints without
 * listing the enchantment. Every subcommand requires op or "glow.use", and add and remove also
 * require "glow.add" or "glow.remove".
 */
package com.eldevel.glow;

import com.eldevel.glow.commands.GlowCommand;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Glow extends JavaPlugin {

	/**
	 * Static so other classes can read it without a plugin reference; it stays null if no Economy
	 * provider is registered.
	 */
	public static Economy economy;

	@Override
	public void onEnable() {
		// Writes the bundled config.yml only when none exists yet, so edited settings survive
		// restarts.
		saveDefaultConfig();
		// getCommand returns null if "glow" is not declared in plugin.yml, which would throw here.
		getCommand("glow").setExecutor(new GlowCommand(this));
		economy = getServer().getServicesManager().load(Economy.class);
	}
 
	@Override
	public void onDisable() {}

	/**
	 * Turns '&' codes into colour codes, so "&aHi" becomes green "Hi".
	 */
	public static String colorize(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only players hold items; other senders cannot use this command.
		if (!(sender instanceof Player)) {
			// Returning false makes Bukkit print the command's usage text.
			return false;
		}
		Player player = (Player) sender;
		// An empty hand yields an AIR stack whose meta is null, which is why add and remove test
		// itemMeta first.
		ItemStack item = player.getItemInHand();
		ItemMeta itemMeta = item.getItemMeta();
		String authorName = "PluginAuthor";
		String versionNumber = this.getDescription().getVersion();
		String basePrefix = ChatColor.WHITE + "[" + ChatColor.AQUA + "Glow" + ChatColor.WHITE + "]" + ChatColor.RESET + " ";
		
		if (cmd.getName().equalsIgnoreCase("glow")) {
			if (sender instanceof Player) {
				// Ops pass every permission gate in this method.
				if (player.isOp() || player.hasPermission("glow.use")) {
					if (args.length == 0) {
						// "/glow" for player information.
						player.sendMessage(ChatColor.GRAY + "--------" + ChatColor.WHITE + "| " + ChatColor.AQUA + "Glow" + ChatColor.WHITE + " |" + ChatColor.GRAY + "--------");
						player.sendMessage(ChatColor.WHITE + "Author" + ChatColor.GRAY + ": " + ChatColor.AQUA + authorName);
						player.sendMessage(ChatColor.WHITE + "Version" + ChatColor.GRAY + ": " + ChatColor.AQUA + versionNumber);
						player.sendMessage(ChatColor.GRAY + "/" + ChatColor.WHITE + "glow " + ChatColor.AQUA + "help" + ChatColor.GRAY + ": Display Glow commands.");
						return true;
					}
					else if (args.length == 1) {
						if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")) {
							// "/glow help" to display commands.
							player.sendMessage(ChatColor.GRAY + "--------" + ChatColor.WHITE + "| " + ChatColor.AQUA + "Glow" + ChatColor.WHITE + " |" + ChatColor.GRAY + "--------");
							player.sendMessage(ChatColor.GRAY + "/" + ChatColor.WHITE + "glow " + ChatColor.AQUA + "add" + ChatColor.GRAY + ": Adds enchantment glow to item in hand.");
							player.sendMessage(ChatColor.GRAY + "/" + ChatColor.WHITE + "glow " + ChatColor.AQUA + "remove" + ChatColor.GRAY + ": Removes enchantment glow, if not previously enchanted.");
							return true;
						}
						else if (args[0].equalsIgnoreCase("add") && itemMeta != null && (player.isOp() || player.hasPermission("glow.add"))) {
							// "/glow add" to add enchantment glow to item in hand.
							if (item.getType().equals(Material.FISHING_ROD)) {
								// Passing true ignores the enchantment's level limits; fishing
								// rods get THORNS and every other item gets LUCK.
								itemMeta.addEnchant(Enchantment.THORNS, 1, true);
							}
							else {
								itemMeta.addEnchant(Enchantment.LUCK, 1, true);
							}
							
							itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							// The meta is a copy, so the changes only take effect once it is set
							// back on the stack.
							item.setItemMeta(itemMeta);
							player.sendMessage(basePrefix + ChatColor.GREEN + "** " + ChatColor.WHITE + "Added enchantment glow to item stack.");
							return true;
						}
						else if (args[0].equalsIgnoreCase("remove") && itemMeta != null && (player.isOp() || player.hasPermission("glow.remove"))) {
							// "/glow remove" to remove enchantment glow from item in hand, if not previously enchanted.
							if (item.getType().equals(Material.FISHING_ROD)) {
								// Removes whichever enchantment add would choose for this item
								// type, even if the item carried it before the glow was added.
								itemMeta.removeEnchant(Enchantment.THORNS);
							}
							else {
								itemMeta.removeEnchant(Enchantment.LUCK);
							}
							
							// Shows any remaining enchantments in the tooltip again.
							itemMeta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
							item.setItemMeta(itemMeta);
							player.sendMessage(basePrefix + ChatColor.GREEN + "** " + ChatColor.WHITE + "Removed enchantment glow from item stack.");
							return true;
						}
					}
				}
			}
		}
		// Reached for unknown subcommands, more than one argument, missing permissions or an empty
		// hand on add or remove.
		return false;
	}

}
