/*
 * Runs the /home command for players, choosing a branch by argument count and first word: help,
 * usage hints, list, teleport, set and delete. Every read and write goes through Home's static
 * methods, always scoped to the sender's name, so two players can each own a home with the same
 * name. The bare "set" and "delete" checks come before the general one-argument branch, so those
 * words are never taken as a home name to teleport to. Each path returns true, so Bukkit never
 * adds its own usage message.
 */
package me.callatix.locationer.commands;

import me.callatix.locationer.home.Home;
import me.callatix.locationer.main.Locationer;
import me.callatix.locationer.warp.Warp;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Home.prefix + "§cOnly players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		//Help
		if(args.length==0){
			p.sendMessage("§f----------[§6Home§f]----------");
			p.sendMessage(" §fSet a home: §2/home set [name]");
			p.sendMessage(" §fList your homes: §2/home list");
			p.sendMessage(" §fTeleport to a home: §2/home [name]");
			p.sendMessage(" §fDelete a home: §2/home delete [name]");
			p.sendMessage("§f-------------------------");
			return true;
		}
		//Set
		if(args.length==1&&args[0].equalsIgnoreCase("set")){
			p.sendMessage(Home.prefix + "§cUsage: §2/home set [name]");
			return true;
		}
		//Delete
		if(args.length==1&&args[0].equalsIgnoreCase("delete")){
			p.sendMessage(Home.prefix + "§cUsage: §2/home delete [name]");
			return true;
		}
		// With one argument, "list" shows the homes and any other word is taken as the name of a
		// home to teleport to.
		if(args.length==1){
			// List
			if(args[0].equalsIgnoreCase("list")){
				if(!p.hasPermission("locationer.home.listWarps")){
					p.sendMessage(Warp.prefix + Locationer.noPerm);
					return true;
				}
				p.sendMessage("§f----------[§6Home§f]----------");
				// Each home triggers a second owner-scoped lookup for its location, and the
				// coordinates are cast to int for display.
				for(String home : Home.getHomes(p.getName())){
					Location loc = Home.getHomeLocation(home, p.getName());
					p.sendMessage(new StringBuilder("§a'").append(home).append("'  §7@(").append(loc.getWorld().getName())
						.append(", ").append((int)loc.getX()).append(", ").append((int)loc.getY()).append(", ").append((int)loc.getZ()).append(")").toString());
				}
				return true;
			}
			// TP
			if(!p.hasPermission("locationer.home.home")){
				p.sendMessage(Home.prefix + Locationer.noPerm);
				return true;
			}
			// The existence check has to come first because getHomeLocation returns null when no
			// row matches.
			if(!Home.isHomeExists(args[0], p.getName())){
				p.sendMessage(Home.prefix + "§6Home §2" + args[0] + " §6does not exist.");
				return true;
			}
			Location loc = Home.getHomeLocation(args[0], p.getName());
			p.sendMessage(Home.prefix + "§eTeleporting to §a'" + args[0] + "'§e. . .");
			// The stored coordinates come back floored, so a home saved at x=10.7 teleports the
			// player to x=10.0.
			p.teleport(loc);
			return true;
		}
		if(args.length==2){
			//Set
			if(args[0].equalsIgnoreCase("set")){
				if(!p.hasPermission("locationer.home.set")){
					p.sendMessage(Home.prefix + Locationer.noPerm);
					return true;
				}
				// The limit is checked before the duplicate check, so a player who is at the limit
				// gets the limit message even for a name they already use. For example, with
				// maxHomes 3 and three homes, any set is refused.
				if(Home.getHomes(p.getName()).size() >= Locationer.maxHomes){
					p.sendMessage(Home.prefix + "§6You already have §b" + Locationer.maxHomes + " §6homes.");
					return true;
				}
				if(!Home.isHomeExists(args[1], p.getName())){
					// Names of 11 characters or more are refused, so at most 10 are allowed.
					if(args[1].length() >= 11){
						p.sendMessage(Home.prefix + "§6Too long name. Only §b10 §6letters maximal, please.");
						return true;
					}
					// Stores the player's exact position, with fractional coordinates, and the
					// current facing (yaw and pitch).
					Home home = new Home(args[1], p.getName(), p.getWorld().getName(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());
					Home.setHome(home);
					p.sendMessage(Home.prefix + "§6Home §2" + args[1] + " §6successfully set.");
				}else{
					p.sendMessage(Home.prefix + "§6Home §2" + args[1] + " §6does already exist.");
				}
				return true;
			}
			//Delete
			if(args[0].equalsIgnoreCase("delete")){
				if(!p.hasPermission("locationer.home.deleteHome")){
					p.sendMessage(Home.prefix + Locationer.noPerm);
					return true;
				}
				String name = args[1];
				if(!Home.isHomeExists(name, p.getName())){
					p.sendMessage(Home.prefix + "§6Home §2" + name + " §6does not exist.");
					return true;
				}
				Home.deleteHome(name, p.getName());
				p.sendMessage(Home.prefix + "§6Home §2" + name + " §6successfully §cdeleted§6.");
				return true;
			}
			// Two arguments with any other first word end without a message.
			return true;
			}
		// Three or more arguments are ignored.
		return true;
	}

}
