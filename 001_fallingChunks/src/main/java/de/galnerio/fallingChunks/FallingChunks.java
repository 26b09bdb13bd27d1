/*
 * A Bukkit plugin that turns whole chunks of one configured world into a single configured
 * material, either on a timer or on command. onEnable registers config defaults and schedules
 * taskForce, which dispatches the chunkFall command as the console on each run. onCommand sends
 * chunkFall to fallChunk when it has coordinates, and to randomFall otherwise. chunkFallProtect
 * toggles a flag under chunks_are_falling.protected.<x>.<z>, and both fill methods check that flag
 * before changing any block.
 */
package de.galnerio.fallingChunks;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public class FallingChunks extends JavaPlugin {

	@Override
	public void onEnable(){
		// These defaults only fill keys missing from the loaded config; copyDefaults plus
		// saveConfig then writes them into the file.
		getConfig().addDefault("chunks_are_falling.fallFrquency", 100L);
		getConfig().addDefault("chunks_are_falling.gracePeriod", 0L);
		getConfig().addDefault("chunks_are_falling.replaceWith", "STONE");
		getConfig().addDefault("chunks_are_falling.broadcastFall", false);
		getConfig().addDefault("chunks_are_falling.worldName", "world");
		getConfig().addDefault("chunks_are_falling.configVer", 1);
		// Delay and period are in server ticks, so with the defaults the first fall runs at once
		// and then every 100 ticks (5 seconds at 20 ticks per second).
		new taskForce().runTaskTimer(this, getConfig().getLong("chunks_are_falling.gracePeriod", 0L), getConfig().getLong("chunks_are_falling.fallFrquency", 100L));
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender cmdSender, Command command, String label,
			String[] args) {
		if (command.getName().equalsIgnoreCase("chunkFall")){
			// With two or more arguments, args[0] is chunk X and args[1] is chunk Z, and further
			// arguments are ignored; parseInt throws on non-numeric text.
			if (args.length > 1){
				fallChunk(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
			}else{
				randomFall();
			}
			return true;
		}
		if (command.getName().equalsIgnoreCase("chunkFallProtect")){
			if (args.length < 2){
				if (cmdSender instanceof Entity){
					Entity sender = (Entity) cmdSender;
					// Toggles the flag for the sender's current chunk: an unset key reads as
					// false, so the first call stores true.
					getConfig().set("chunks_are_falling.protected."+ sender.getLocation().getChunk().getX()+"."+sender.getLocation().getChunk().getZ(), !getConfig().getBoolean("chunks_are_falling.protected."+ sender.getLocation().getChunk().getX()+"."+sender.getLocation().getChunk().getZ(), false));
					saveConfig();
					String msg = "Protection for chunk " + sender.getLocation().getChunk().getX() + "/" + sender.getLocation().getChunk().getZ() + " is now ";
					// The flag is read again after saving, so the message reports the stored
					// state.
					if (getConfig().getBoolean("chunks_are_falling.protected."+ sender.getLocation().getChunk().getX() +"."+ sender.getLocation().getChunk().getZ(), false)){
						msg += ChatColor.GREEN + " ACTIVE!";
					}else{
						msg += ChatColor.RED + " DISABLED!";
					}
					cmdSender.sendMessage(msg);
				}else{
					cmdSender.sendMessage(ChatColor.RED + "You must be an entity to send the command with under two arguments. Try to write the command with 2 parameters (chunk x, chunk y)");
					return true;
				}
			}else if (args.length > 1){
				// The key is built from the argument text as typed, while the fall methods build
				// keys from integers, so the flag protects a chunk only when both arguments are
				// plain integers such as 5 and -3.
				getConfig().set("chunks_are_falling.protected."+ args[0] +"."+ args[1], !getConfig().getBoolean("chunks_are_falling.protected."+ args[0] +"."+ args[1], false));
				saveConfig();
				String msg = "Protection for chunk " + args[0] + "/" + args[1] + " is now ";
				if (getConfig().getBoolean("chunks_are_falling.protected."+ args[0] +"."+ args[1], false)){
					msg += ChatColor.GREEN + " ACTIVE!";
				}else{
					msg += ChatColor.RED + " DISABLED!";
				}
				cmdSender.sendMessage(msg);
			}
			return true;
		}
		return false;
	}
	
	public void randomFall(){
		// getWorld returns null when no loaded world has the configured name, and the call on it
		// then fails.
		WorldBorder worldBorder = getServer().getWorld(getConfig().getString("chunks_are_falling.worldName", "world")).getWorldBorder();
		// X and Z are drawn from within the border: its centre plus or minus half its size. Y is
		// only used to locate the chunk.
		Location loc = new Location(getServer().getWorld(getConfig().getString("chunks_are_falling.worldName", "world")), worldBorder.getCenter().getX()+worldBorder.getSize()*Math.random()-worldBorder.getSize()/2, 64, worldBorder.getCenter().getZ()+worldBorder.getSize()*Math.random()-worldBorder.getSize()/2);
		// For example, with the border centre at 0/0 and a size of 1000, X and Z each fall in
		// [-500, 500).
		fallChunkAt(loc);
	}
	
	public void fallChunkAt(Location loc){
		// A protected chunk is skipped silently, with no block changes and no broadcast.
		if (getConfig().getBoolean("chunks_are_falling.protected."+ loc.getChunk().getX()+"."+loc.getChunk().getZ(), false)){
			return;
		}
		Chunk chunk = loc.getChunk();
		// Each fall sets 16*16*256 = 65,536 blocks in a single call.
		for (int x=0;x<16;x++){
			for (int z=0;z<16;z++){
				// Y runs 0 to 255, every layer of the chunk.
				for (int y=0; y<256;y++){
					chunk.getBlock(x, y, z).setType(Material.getMaterial(getConfig().getString("chunks_are_falling.replaceWith", "STONE")));
				}
			}
		}
		if (getConfig().getBoolean("chunks_are_falling.broadcastFall", false)){
			getServer().broadcastMessage(ChatColor.RED + "The chunk " + loc.getChunk().getX() + "/" + loc.getChunk().getZ()  + " has fallen.");
		}
	}
	
	/**
	 * Works like fallChunkAt but takes chunk coordinates directly and looks up the chunk in the
	 * configured world.
	 */
	public void fallChunk(int ChunkX, int ChunkZ){
		if (getConfig().getBoolean("chunks_are_falling.protected."+ ChunkX+"."+ChunkZ, false)){
			return;
		}
		Chunk chunk = getServer().getWorld(getConfig().getString("chunks_are_falling.worldName", "world")).getChunkAt(ChunkX, ChunkZ);
		for (int x=0;x<16;x++){
			for (int z=0;z<16;z++){
				for (int y=0; y<256;y++){
					chunk.getBlock(x, y, z).setType(Material.getMaterial(getConfig().getString("chunks_are_falling.replaceWith", "STONE")));
				}
			}
		}
		if (getConfig().getBoolean("chunks_are_falling.broadcastFall", false)){
			getServer().broadcastMessage(ChatColor.RED + "The chunk " + chunk.getX() + "/" + chunk.getZ()  + " has fallen.");
		}
	}
	
	
}
