/*
 * A Bukkit plugin that turns whole chunks of a configured world into solid blocks of a configured
 * material, skipping any chunk whose coordinates are flagged under
 * chunks_are_falling.protected.<x>.<z> in the plugin config. onEnable registers defaults, starts a
 * repeating taskForce timer and links a Vault economy. The commands trigger falls directly, flip
 * protection flags for free, or buy protection with economy funds. The fall methods read the
 * protection flags before changing any block, and the protection commands save the config right
 * after writing a flag.
 */
package de.galnerio.fallingChunks;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FallingChunks extends JavaPlugin{

	/**
	 * Vault economy provider; stays null when no provider is registered, which fallProtect checks
	 * before charging anyone.
	 */
	private Economy Eco;

	@Override
	public void onEnable(){
		getConfig().addDefault("chunks_are_falling.fallFrquency", 100L );
		getConfig().addDefault("chunks_are_falling.gracePeriod", 0L );
		getConfig().addDefault("chunks_are_falling.replaceWith", "STONE");
		getConfig().addDefault("chunks_are_falling.broadcastFall", false);
		getConfig().addDefault("chunks_are_falling.worldName", "world");
		getConfig().addDefault("chunks_are_falling.configVer", 1);
		getConfig().addDefault("chunks_are_falling.protectionCost", 1500.0d);
		// Delay and period are server ticks: with the defaults the first run happens at once and
		// then repeats every 100 ticks.
		new taskForce().runTaskTimer(this, getConfig().getLong("chunks_are_falling.gracePeriod", 0L), getConfig().getLong("chunks_are_falling.fallFrquency", 100L));
		
		if(setupEconomy()){
			this.getLogger().info("linked with vault");
		}else{
			this.getLogger().warning("couldn't link with vault! Perhaps no Economy PLugin was provided?");
		}
		
		// Writes missing default keys into the saved config while keeping values already present
		// there.
		getConfig().options().copyDefaults( true );
		saveConfig();
	
	}
	
	  private boolean setupEconomy() {
	        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
	        if (economyProvider != null) {
	            this.Eco = economyProvider.getProvider();
	        }

	        // True only when a registration exists and its provider is non-null.
	        return (this.Eco != null) ? true : false;
	    }
	
	
	@Override
	public boolean onCommand(CommandSender cmdSender, Command command, String label, String[] args){
		if(command.getName().equalsIgnoreCase("chunkFall")){
			// Two or more arguments are parsed as chunk X and Z, so non-numeric text throws
			// NumberFormatException; otherwise a random point inside the world border is used.
			if(args.length > 1){
				fallChunk(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
			}else{
				randomFall();
			}
			return true;	
		}else if(command.getName().equalsIgnoreCase("chunkFallProtect")){
			// Without two coordinates the sender's own chunk is used, which needs a location and
			// therefore an Entity sender.
			if(args.length < 2){
				if(!(cmdSender instanceof Entity)){
					cmdSender.sendMessage(ChatColor.RED + "You must be an entity to send the command with under two arguments. Try to write the command with 2 parameters (chunk x, chunk y)");
					return true;
				}
				Entity sender = (Entity) cmdSender;
				// Toggles the flag: the current value, defaulting to false, is negated, so
				// standing in chunk 3/-2 and running it twice sets protected.3.-2 to true and then
				// back to false.
				getConfig().set("chunks_are_falling.protected." + sender.getLocation().getChunk().getX() + "." + sender.getLocation().getChunk().getZ() , !getConfig().getBoolean("chunks_are_falling.protected." + sender.getLocation().getChunk().getX() + "." + sender.getLocation().getChunk().getZ(), false)  );		
				saveConfig();
				String msg = "Protection for chunk " + sender.getLocation().getChunk().getX() + "/" + sender.getLocation().getChunk().getZ() + " is now ";
				if(getConfig().getBoolean("chunks_are_falling.protected." + sender.getLocation().getChunk().getX() + "." + sender.getLocation().getChunk().getZ() , false)){
					msg += ChatColor.GREEN + " ACTIVE!";
				}else{
					msg += ChatColor.RED + " DISABLED!";
				}
				cmdSender.sendMessage(msg);
			}else if(args.length > 1){
				// The key is built from the argument text as typed, while the fall methods build
				// keys from int values, so a flag is only matched when the text is the plain
				// decimal form such as 5 or -3.
				getConfig().set("chunks_are_falling.protected." + args[0] + "." + args[1] , !getConfig().getBoolean("chunks_are_falling.protected." + args[0] + "." + args[1], false)  );		
				saveConfig();
				String msg = "Protection for chunk " + args[0] + "/" + args[1] + " is now ";
				if(getConfig().getBoolean("chunks_are_falling.protected." + args[0] + "." + args[1] , false)){
					msg += ChatColor.GREEN + " ACTIVE!";
				}else{
					msg += ChatColor.RED + " DISABLED!";
				}
				cmdSender.sendMessage(msg);	
			}
			return true;	
			}else if(command.getName().equalsIgnoreCase("fallProtect")){
				// Buying protection needs a Player because Vault charges a player account; other
				// senders get false, which makes Bukkit show the command usage.
				if(cmdSender instanceof Player){
					Player sender = (Player) cmdSender ;
					if(Eco == null){
						sender.sendMessage(ChatColor.RED + "No economy is linked.");
						return true;
					}
					if(args.length < 2){
						if(getConfig().getBoolean("chunks_are_falling.protected." + sender.getLocation().getChunk().getX() + "." + sender.getLocation().getChunk().getZ() , false) == true){
							sender.sendMessage("The chunk is already protected, no need to change that.");
						}else{
			
							// Short-circuit evaluation means the withdrawal runs only after the
							// balance check passes, and the flag is written only when the
							// withdrawal reports success.
							if(Eco.has(sender, getConfig().getDouble("chunks_are_falling.protectionCost", 1500.0d))
									&& Eco.withdrawPlayer(sender, getConfig().getDouble("chunks_are_falling.protectionCost", 1500.0d)).transactionSuccess()){
							getConfig().set("chunks_are_falling.protected." + sender.getLocation().getChunk().getX() + "." + sender.getLocation().getChunk().getZ() , true);		
							saveConfig();
							cmdSender.sendMessage("Protection for chunk " + sender.getLocation().getChunk().getX() + "/" + sender.getLocation().getChunk().getZ() + " is now " + ChatColor.GREEN + " ACTIVE! " );
							}else{
								cmdSender.sendMessage(ChatColor.RED + "You don't have enough funds. You need at least " + Eco.format(getConfig().getDouble("chunks_are_falling.protectionCost", 1500.0d)));
							}
						}
					}else if(args.length > 1){
						// Here the arguments are parsed to int before building the key, so it
						// matches the keys the fall methods check.
						if(getConfig().getBoolean("chunks_are_falling.protected." + Integer.parseInt(args[0]) + "." + Integer.parseInt(args[1]) , false) == true){
							sender.sendMessage("The chunk is already protected, no need to change that.");
						}else{
							if(Eco.has(sender, getConfig().getDouble("chunks_are_falling.protectionCost", 1500.0d))
									&& Eco.withdrawPlayer(sender, getConfig().getDouble("chunks_are_falling.protectionCost", 1500.0d)).transactionSuccess()){
								getConfig().set("chunks_are_falling.protected." + Integer.parseInt(args[0]) + "." + Integer.parseInt(args[1]) , true);		
								saveConfig();
								cmdSender.sendMessage("Protection for chunk " + args[0] + "/" + args[1] + " is now " + ChatColor.GREEN + " ACTIVE! " );
							}else{
								cmdSender.sendMessage(ChatColor.RED + "You don't have enough funds. You need at least " + Eco.format(getConfig().getDouble("chunks_are_falling.protectionCost", 1500.0d)));
							}
						}
					}else{
						return false;
					}
				}else{
					return false;	
				}
			
					
				return true;	
			}else{
				return false;	
			}
	}
	
	public void randomFall(){
	    WorldBorder worldBorder = getServer().getWorld(getConfig().getString("chunks_are_falling.worldName", "world")).getWorldBorder();
	    // Each coordinate is center + size * random - size / 2, uniform over [center - size/2,
	    // center + size/2); with center 0 and size 1000, X lies in [-500, 500). Y is fixed at 64
	    // because only the containing chunk matters.
	    Location loc = new Location(getServer().getWorld(getConfig().getString("chunks_are_falling.worldName", "world")), worldBorder.getCenter().getX() + worldBorder.getSize() * Math.random() - worldBorder.getSize() / 2, 64, worldBorder.getCenter().getZ() + worldBorder.getSize() * Math.random() - worldBorder.getSize() / 2 );   
	    this.fallChunkAt(loc);
	}
	
	public void fallChunkAt(Location loc) {
		// Protected chunks return before any block is touched, so the broadcast is also skipped.
		if(getConfig().getBoolean("chunks_are_falling.protected." + loc.getChunk().getX() + "." + loc.getChunk().getZ() , false)  == true){
			return;
		}
		Chunk chunk = loc.getChunk();
		// Replaces every block of the 16 x 16 column from y 0 to 255, looking up the material name
		// from the config for each block.
		for(int x = 0; x < 16; x ++){
			for(int z = 0; z < 16; z ++){
				for(int y = 0; y < 256; y ++){
					chunk.getBlock(x, y, z).setType(Material.getMaterial(getConfig().getString("chunks_are_falling.replaceWith", "STONE")));
				}
			}
		}
		// The broadcast is optional and reports chunk coordinates, not block coordinates.
		if(getConfig().getBoolean("chunks_are_falling.broadcastFall", false) == true){
			getServer().broadcastMessage(ChatColor.RED + "The chunk " + (loc.getChunk().getX()) + "/"  + (loc.getChunk().getZ()) + " has fallen.");	
		}
	}
	
	/**
	 * Same fall as fallChunkAt but addressed by chunk coordinates in the configured world, where
	 * chunk X is the block X divided by 16, rounded down.
	 */
	public void fallChunk(int ChunkX, int ChunkZ){
		if(getConfig().getBoolean("chunks_are_falling.protected." + ChunkX + "." + ChunkZ , false) == true){
			return;
		}
		// The world is resolved by name on each call, so changing worldName in the config
		// redirects later falls.
		Chunk chunk = getServer().getWorld(getConfig().getString("chunks_are_falling.worldName", "world")).getChunkAt(ChunkX, ChunkZ);
		for(int x = 0; x < 16; x ++){
			for(int z = 0; z < 16; z ++){
				for(int y = 0; y < 256; y ++){
					chunk.getBlock(x, y, z).setType(Material.getMaterial(getConfig().getString("chunks_are_falling.replaceWith", "STONE")));
				}
			}
		}
		if(getConfig().getBoolean("chunks_are_falling.broadcastFall", false) == true){
			getServer().broadcastMessage(ChatColor.RED + "The chunk " + chunk.getX() + "/" + chunk.getZ() + " has fallen.");	
		}

		
	}
	

}
