// Stand-in for a plug-in's command, as its plugin.yml declares it.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name, usage;
	private final JavaPlugin plugin;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (!plugin.onCommand(sender, this, label, args)) {
			// Sent as one message even if empty; Bukkit skips an empty usage and sends a
			// multi-line one line by line.
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
