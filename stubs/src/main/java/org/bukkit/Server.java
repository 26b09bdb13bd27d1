// Stand-in for the Bukkit server, with one world; its main is the start (README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;
import stubs.MemoryEconomy;

public class Server {
	private final File pluginsFolder;
	private final World world = new World("world");
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	/**
	 * Bukkit's Server has no such method. This one reads plugin.yml from the loader, registers its
	 * commands under lower-cased names and enables the plug-in at once.
	 */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(pluginsFolder, name));
		((Map<String, Map<String, String>>) description.get("commands")).forEach((command, properties) ->
				commands.put(command.toLowerCase(), new Command(command, properties.get("usage"), plugin)));
		plugin.onEnable();
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public void broadcastMessage(String message) {
		console.sendMessage(message);
		players.values().forEach(player -> player.sendMessage(message));
	}

	/**
	 * Returns nothing, whereas Bukkit's dispatchCommand returns whether the command was run.
	 */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	/**
	 * Not in Bukkit's Server, whose scheduler ticks by itself; here time only advances when this
	 * is called.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tasks.forEach(BukkitRunnable::tick);
		}
	}

	/**
	 * Not in Bukkit. A line "as <name> <x> <z> <command>" runs the command as that player, placed
	 * at x, z; any other line goes to the console.
	 */
	private void runLine(String line) {
		String[] words = line.trim().split(" +", 5);
		if (!words[0].equals("as") || words.length < 5) {
			dispatchCommand(console, line);
			return;
		}
		Player player = players.computeIfAbsent(words[1], Player::new);
		player.teleport(new Location(world, Double.parseDouble(words[2]), 64, Double.parseDouble(words[3])));
		dispatchCommand(player, words[4]);
	}

	/** Loads the plug-in jar args[0], then runs 20 ticks a second and the lines of standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.getServicesManager().register(Economy.class, new MemoryEconomy());
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for (long nextTick = System.currentTimeMillis();;) {
			String line = lines.poll(nextTick - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
			if (line == null) {
				server.tick(1);
				nextTick += 50;
			} else if (line.trim().equals("stop")) {
				return;
			} else {
				server.runLine(line);
			}
		}
	}
}
