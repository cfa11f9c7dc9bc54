/*
 * Handles the /glow command for players: it shows the version or help, adds or removes a hidden
 * enchantment so the held item glows, and reloads the plugin config. Messages, economy settings
 * and the version are reread from the plugin config into fields at the start of each call. The
 * sender, the held item and its meta are also stored in fields and overwritten on each call. The
 * add path checks the permission, then runs the optional economy check and withdrawal, enchants
 * the item, hides its enchantments and writes the meta back.
 */
package com.eldevel.glow.commands;

import com.eldevel.glow.Glow;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GlowCommand implements CommandExecutor {

    private final Glow plugin;
    private FileConfiguration config;

    private String msgGlowAdded;
    private String msgGlowRemoved;
    private String msgNeedPermission;
    private String msgInsufficientMoney;
    private String msgDescriptionAdd;
    private String msgDescriptionRemove;
    private String msgDescriptionReload;
    private String msgReloadSuccess;
    private String pluginVersion;
    private String itemName;

    public GlowCommand(Glow plugin) {
        this.plugin = plugin;
    }

    /**
     * Operators pass every permission check below without needing these nodes.
     */
    private String permUse = "glow.use";
    private String permAdd = "glow.use.add";
    private String permRemove = "glow.use.remove";
    private String permReload = "glow.reload";
    private String permFree = "glow.free";

    private boolean boolUseEconomy;
    private boolean isOp;

    private double dblCost;

    private Player player;

    private ItemStack itemInHand;

    private ItemMeta itemMeta;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Rereading here means a reload or a config edit takes effect on the next command, and any
        // placeholder replacement made in a field is discarded.
        config = this.plugin.getConfig();
        msgGlowAdded =  config.getString("messages.glow-added");
        msgGlowRemoved = config.getString("messages.glow-removed");
        msgNeedPermission = config.getString("messages.need-permission");
        msgInsufficientMoney = config.getString("messages.insufficient-money");
        msgDescriptionAdd = config.getString("messages.description-add");
        msgDescriptionRemove = config.getString("messages.description-remove");
        msgDescriptionReload = config.getString("messages.description-reload");
        msgReloadSuccess = config.getString("messages.reload-success");

        boolUseEconomy = config.getBoolean("economy.enabled");
        dblCost = config.getDouble("economy.cost");

        pluginVersion = plugin.getDescription().getVersion();

        // Returning false lets Bukkit show the command's usage text after the message.
        if( !(sender instanceof Player) ) {
            sender.sendMessage(Glow.colorize("&7Glow &c> &fUse must be a player to use this command."));

            return false;
        }

        player = (Player) sender;
        isOp = player.isOp();

        itemInHand = player.getItemInHand();
        itemMeta = itemInHand.getItemMeta();
        // A custom display name wins; otherwise the material name is prettified, e.g.
        // DIAMOND_SWORD becomes "diamond sword" and then "Diamond Sword".
        itemName = itemMeta != null && itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : WordUtils.capitalize(itemInHand.getType().name().replace("_", " ").toLowerCase());

        // Players without the base permission get no message, only the false return.
        if( !isOp && !player.hasPermission(permUse) ) return false;

        if( args.length == 0 ) {
            player.sendMessage(Glow.colorize("&7Glow &b> Glow &7version &b" + pluginVersion + " &7by &bExampleAuthor&7."));
            player.sendMessage(Glow.colorize("&7Glow &b> &7Looking for help? /glow help"));
            return true;

        } else if( args.length == 1 ) {

            if( args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?") ) {

                player.sendMessage(Glow.colorize("&7Glow &b> &7/&fglow &badd&7: " + msgDescriptionAdd));
                player.sendMessage(Glow.colorize("&7Glow &b> &7/&fglow &bremove&7: " + msgDescriptionRemove));

                // The reload entry is listed only for users allowed to run it.
                if( isOp || player.hasPermission(permReload) )
                    player.sendMessage(Glow.colorize("&7Glow &b> &7/&fglow &breload&7: " + msgDescriptionReload));
                return true;

            } else if( args[0].equalsIgnoreCase("add") ) {

                // A denied player gets the message and falls through to the final false return.
                if( !isOp && !player.hasPermission(permAdd) ) player.sendMessage(Glow.colorize(msgNeedPermission));
                else {

                    if( boolUseEconomy ) {
                        // checkEconomy sends its own message when the player can't pay, so nothing
                        // more is sent here.
                        if( !checkEconomy(player) ) return false;
                        // Holders of the free permission pass the balance check but are never
                        // charged.
                        if( !player.hasPermission(permFree) ) if( Glow.economy != null ) Glow.economy.withdrawPlayer(player, dblCost);
                    }

                    //Fishing rods get Thorns instead of Luck.
                    if( itemInHand.getType().equals(Material.FISHING_ROD) ) itemMeta.addEnchant(Enchantment.THORNS, 1, true);
                    else itemMeta.addEnchant(Enchantment.LUCK, 1, true);

                    // The enchantment is added at level 1 with level restrictions ignored; hiding
                    // it leaves only the glint visible.
                    itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                    // The meta from getItemMeta is a copy, so the item keeps no change until it is
                    // set back.
                    itemInHand.setItemMeta(itemMeta);

                    // Replacing into the field lasts only for this command, because the
                    // template is reread from config at the start of each command.
                    if( msgGlowAdded.contains("{item}")) msgGlowAdded = msgGlowAdded.replace("{item}", itemName);
                    player.sendMessage(Glow.colorize(msgGlowAdded));
                    return true;
                }

            } else if( args[0].equalsIgnoreCase("remove") ) {

                if( !isOp && !player.hasPermission(permRemove) ) player.sendMessage(Glow.colorize(msgNeedPermission));
                else {

                    // The enchantment is chosen by the item type in the same way as in add, so the
                    // one that add applied is removed.
                    if( itemInHand.getType().equals(Material.FISHING_ROD) ) itemMeta.removeEnchant(Enchantment.THORNS);
                    else itemMeta.removeEnchant(Enchantment.LUCK);

                    // The hide flag is cleared too, so any other enchantments on the item show
                    // again.
                    itemMeta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
                    itemInHand.setItemMeta(itemMeta);

                    if( msgGlowRemoved.contains("{item}")) msgGlowRemoved = msgGlowRemoved.replace("{item}", itemName);
                    player.sendMessage(Glow.colorize(msgGlowRemoved));
                    return true;
                }

            } else if( args[0].equalsIgnoreCase("reload") ) {

                if( !isOp && !player.hasPermission(permReload) ) player.sendMessage(Glow.colorize(msgNeedPermission));
                else {

                    // This rereads the config file; the new values are loaded into the fields when
                    // the next command starts.
                    plugin.reloadConfig();
                    player.sendMessage(Glow.colorize(msgReloadSuccess));
                    return true;
                }
            }
        }
        // Unknown subcommands, more than one argument and permission-denied branches all end here.
        return false;
    }

    /**
     * Returns true when no economy provider is present or the player's balance covers the cost.
     */
    private boolean checkEconomy(Player player) {

        // Without an economy provider, every player passes and /glow add withdraws nothing.
        if( Glow.economy == null ) return true;
        else {

            // For example, with a cost of 100 and a balance of 50 the player fails, and {cost} is
            // filled with the provider's formatted amount.
            if( !Glow.economy.has(player, dblCost) ) {

                String strEconCost = Glow.economy.format(dblCost);
                // The replaced text is stored in the field only until the template is reread from
                // config on the next command.
                msgInsufficientMoney = msgInsufficientMoney.replace("{cost}", strEconCost);

                player.sendMessage(Glow.colorize(msgInsufficientMoney));
                return false;
            } else return true;
        }
    }
}
