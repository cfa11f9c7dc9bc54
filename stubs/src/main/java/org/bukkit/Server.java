// Stand-in for a Bukkit server: loads the plug-in from plugin.yml; one player, a console and an economy, driven by typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this is a class that also loads the plug-in and reads typed
 * lines.
 */
public class Server {
	private final PrintStream out;
	private final ServicesManager services = new ServicesManager();
	private final Player player;
	private final JavaPlugin plugin;
	private double balance;

	public Server(File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		player = new Player(out);
		services.register(Economy.class, new Economy() {
			public boolean has(Player p, double amount) {
				return balance >= amount;
			}

			public void withdrawPlayer(Player p, double amount) {
				balance -= amount;
			}

			public String format(double amount) {
				return String.format("%.2f", amount);
			}
		});
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getString("name")));
		plugin.onEnable();
	}

	public ServicesManager getServicesManager() {
		return services;
	}

	public void dispatch(String line) {
		line = line.trim();
		String[] words = line.split("\\s+");
		try {
			switch (words[0]) {
			case "op":
				player.op = true;
				return;
			case "perm":
				player.permissions.add(words[1]);
				return;
			case "hold":
				player.hand = new ItemStack(Material.valueOf(words[1].toUpperCase()));
				if (words.length > 2) {
					ItemMeta meta = player.hand.getItemMeta();
					meta.setDisplayName(line.split("\\s+", 3)[2]);
					player.hand.setItemMeta(meta);
				}
				return;
			case "money":
				if (words.length > 1) balance = Double.parseDouble(words[1]);
				out.println(services.load(Economy.class).format(balance));
				return;
			case "hand":
				out.println(player.hand);
				return;
			}
			boolean typed = line.startsWith("/");
			CommandSender sender = typed ? player : out::println;
			String label = words[0].substring(typed ? 1 : 0);
			// A false result only echoes "/label", while Bukkit sends the command's usage text,
			// which defaults to a slash and the name.
			PluginCommand command = plugin.getCommand(label);
			if (command == null) out.println("Unknown command.");
			else if (!(command.executor != null ? command.executor : plugin).onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage("/" + label);
		} catch (Exception e) {
			out.println("An internal error occurred while attempting to perform this command: " + e);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) server.dispatch(line);
		server.plugin.onDisable();
	}
}
