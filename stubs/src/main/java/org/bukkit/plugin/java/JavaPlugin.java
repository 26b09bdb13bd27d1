// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private final FileConfiguration config = new FileConfiguration();
	private Server server;
	private Logger logger;
	private File configFile;

	public void init(Server server, String name, File folder) throws IOException {
		this.server = server;
		this.logger = Logger.getLogger(name);
		this.configFile = new File(folder, "config.yml");
		// Loaded once here; Bukkit loads the config on the first getConfig call, using the jar's
		// config.yml as defaults.
		config.load(configFile);
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			// Throws, whereas Bukkit's saveConfig logs the failure.
			throw new UncheckedIOException(e);
		}
	}
}
