// Stand-in for Bukkit's PluginCommand: a command from plugin.yml and its handler.
package org.bukkit.command;

public class PluginCommand extends Command {
	public CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
