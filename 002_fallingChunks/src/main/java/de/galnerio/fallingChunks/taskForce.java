/*
 * Timer body: each run makes the console issue chunkFall with no arguments, so one random chunk
 * falls.
 */
package de.galnerio.fallingChunks;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitRunnable;

class taskForce extends BukkitRunnable {
	public void run(){
		ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		Bukkit.dispatchCommand(console, "chunkFall");
	}
}
