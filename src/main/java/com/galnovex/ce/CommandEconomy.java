/*
 * Charges players money from the Vault economy, items from their inventory, or both, when a chat
 * command matches a configured regular expression. On enable, the economy service is looked up
 * first, and the plugin disables itself if none is found. After that it writes a default config
 * entry, registers itself as a listener and looks up the permission service. Each command
 * preprocess event is tested against every entry under "command". All matching entries' checks
 * run before anything is taken, so a check that fails on its own cancels the command without
 * charging the player.
 */
package com.galnovex.ce;

import java.util.regex.Pattern;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandEconomy extends JavaPlugin implements Listener {
	/**
	 * Set in onEnable so that other code can reach the running instance.
	 */
	public static CommandEconomy plugin;
	
	@Override
	public void onEnable(){
		plugin = this;
		// Vault Economy Integration
		if (!setupEconomy()) {
	        getServer().getLogger().severe(String.format("[%s] - This plugin requires Vault to function. Disabling!", getDescription().getName()));
	        getServer().getPluginManager().disablePlugin(this);
	        return;
	    }
		// Runs only after the economy check passes, so the listener below is never registered
		// while economy is null.
		LoadConfiguration();
        getServer().getPluginManager().registerEvents(plugin, this);
		setupPermissions();
	}
	
	/**
	 * Writes the example entry only when "command.0" is absent, so existing entries are never
	 * overwritten. The config is then saved on every enable.
	 */
	public void LoadConfiguration(){
		// Load Commands
		if(!getConfig().contains("command.0")){
			getConfig().set("command.0.command", "^/examplecommand");
			getConfig().set("command.0.cost", "15 //How much currancy does this cost?");
			getConfig().set("command.0.item", "7 // What item does this require? Delete this line if no items required.");
			getConfig().set("command.0.itemcost", "30 // How much of above item is required? Delete this line if not required.");
			getConfig().set("command.0.cooldown", "120 // How many seconds cooldown delay before this can be used again (not yet enabled - watch for a future release!)");
		}
		this.saveConfig();
	}
	
	///////////////////////
	// Command check
	///////////////////////
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event){
		Player player = event.getPlayer();
		String match;
		// Guards the loop against an event that carries no player.
		if (player == null)
			return;
		
		// Loop through the list in the config for any potential command matches
		for(int pass = 0; pass < 2; pass++)
		for(String commandNum:getConfig().getConfigurationSection("command").getKeys(false)){
			// Fetch the command
			match = getConfig().getString("command."+commandNum+".command");
			// An entry without a command pattern is logged and skipped, and the loop goes on to
			// the next entry.
			if(match == null){
				if (pass == 0) getServer().getLogger().warning("Command Missing, Num " + commandNum);
				continue;
			}
			
			// find() matches anywhere in the message, so "^/examplecommand" also matches
			// "/examplecommand foo".
			if(Pattern.compile(match).matcher(event.getMessage()).find()){
				int cost = getConfig().getInt("command."+commandNum+".cost");
				int itemcost = getConfig().getInt("command."+commandNum+".itemcost");
				
				// These flags record which checks passed, so money and items are taken only after
				// both checks are done.
				boolean charge = false, item = false;
				String amount = "";
				ItemStack reqitem = null;
				
				// If both are zero, we can stop now.
				if (cost == 0 && itemcost == 0)
					continue;
				
				// Cost
				if(cost != 0){
					if(economy.hasAccount(player.getName())){
						// Attempting to pay, not charge!
						if (cost <= 0){
							// A negative cost is logged and the entry is skipped instead of being
							// treated as a payment.
							if (pass == 0) getServer().getLogger().warning("Warning: " + commandNum + " trying to pay, instead of charge!");
							continue;
						}
						
						amount = economy.format(cost);
						double balance = economy.getBalance(player.getName());
						
						// With a cost of 15 and a balance of 10, the command is cancelled and
						// nothing is withdrawn.
						if (cost > balance){
							// INSUFFICIENT FUNDS
							player.sendMessage(ChatColor.DARK_RED + "You have insufficient funds - This costs " + amount);
							event.setCancelled(true);
						}
						else
							charge = true;
					}
					else {
						// Player has no account.
						player.sendMessage(ChatColor.DARK_RED + "You have no account on file to pay for this!.");
						event.setCancelled(true);
					}
				}
				
				// Item Cost
				if(itemcost != 0){
					// The item is resolved from the numeric "item" value. containsAtLeast counts
					// that material across all stacks.
					reqitem = new ItemStack(Material.getMaterial(getConfig().getInt("command."+commandNum+".item")));
					if(player.getInventory().containsAtLeast(reqitem, itemcost)){
						item = true;
					}
					else{
						player.sendMessage(ChatColor.DARK_RED + "You do not have enough " + Material.getMaterial(getConfig().getInt("command."+commandNum+".item")) + " to do that!");
						event.setCancelled(true);
					}
				}
				
				// Action payment.
				if (event.isCancelled())
					return;
				if (pass == 0)
					continue;
				
				// Reached only in pass 1, once no check of any matching entry cancelled the event. A
				// cancelled event makes the method return above, which also stops checking later entries.
				if (charge){
					economy.withdrawPlayer(player.getName(), cost);
		        	player.sendMessage(ChatColor.GREEN + amount + " has been deducted from your account.");
				}
				
				if (item){
					// Builds one stack holding itemcost of the item, so removeItem takes exactly
					// that many across the inventory.
					ItemStack itemstack = new ItemStack(Material.getMaterial(getConfig().getInt("command."+commandNum+".item")), itemcost);
					player.getInventory().removeItem(itemstack);
					player.sendMessage(ChatColor.GREEN + String.valueOf(itemcost) + " " + Material.getMaterial(getConfig().getInt("command."+commandNum+".item")) + " have been removed from your inventory.");
				}
			}
		}
	}
	
	//////////////
	// Permission
	//////////////-------------------------------------
	public static Permission permission = null;
    
    /**
     * Stores the Vault permission provider in the static field. It returns false when none is
     * registered.
     */
    private boolean setupPermissions() {
    	RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }
	//-----------------------------------------------
    
	//////////////
	// Economy
	//////////////-------------------------------------
    public static Economy economy = null;
    
    /**
     * Stores the Vault economy provider in the static field. onEnable uses a false result to
     * disable the plugin.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }
    //-----------------------------------------------
}
