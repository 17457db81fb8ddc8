/*
 * Runs the /warp command for players in the same dispatch style as /home, but warps are shared
 * server-wide and keyed by name alone. Setting a warp takes three arguments: a name and an owner
 * string that is stored and later shown in the list. Deleting takes two, while teleporting and
 * listing take one. All storage and lookups go through Warp's static methods. Because each
 * argument-count branch returns, the branches never overlap.
 */
package me.callatix.locationer.commands;

import me.callatix.locationer.main.Locationer;
import me.callatix.locationer.warp.Warp;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Warp.prefix + "§cOnly players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		// Help
		if (args.length == 0) {
			p.sendMessage("§f----------[§6Warp§f]----------");
			p.sendMessage(" §fSet a warp: §2/warp set [name] [owner]");
			p.sendMessage(" §fList warps: §2/warp list");
			p.sendMessage(" §fTeleport to warp: §2/warp [name]");
			p.sendMessage(" §fDelete warp: §2/warp delete [name]");
			p.sendMessage("§f-------------------------");
			return true;
		}
		// Set
		if (args.length == 1 && args[0].equalsIgnoreCase("set")) {
			p.sendMessage(Warp.prefix + "§cUsage: §2/warp set [name] [owner]");
			return true;
		}
		// Delete
		if (args.length == 1 && args[0].equalsIgnoreCase("delete")) {
			p.sendMessage(Warp.prefix + "§cUsage: §2/warp delete [name]");
			return true;
		}
		// With two arguments, only delete is handled. Any other first word ends without a message.
		if (args.length == 2) {
			// Delete
			if (args[0].equalsIgnoreCase("delete")) {
				if (!p.hasPermission("locationer.warp.deleteWarp")) {
					p.sendMessage(Warp.prefix + Locationer.noPerm);
					return true;
				}
				String name = args[1];
				if (!Warp.isWarpExists(name)) {
					p.sendMessage(Warp.prefix + "§6Warp §2" + name + " §6does not exist.");
					return true;
				}
				Warp.deleteWarp(name);
				p.sendMessage(Warp.prefix + "§6Warp §2" + name + " §6successfully §cdeleted§6.");
				return true;
			}
			return true;
		}
		if (args.length == 3) {
			// Set
			if (args[0].equalsIgnoreCase("set")) {
				if (!p.hasPermission("locationer.warp.setWarp")) {
					p.sendMessage(Warp.prefix + Locationer.noPerm);
					return true;
				}
				// The Warp object is built from the player's current position up front, but it is
				// stored only after the existence and length checks pass.
				Warp warp = new Warp(args[1], args[2], p.getWorld().getName(), p.getLocation().getX(),p.getLocation().getY(),
						p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());
				// The duplicate check runs before the length check, so an existing name that is
				// too long is reported as already existing.
				if (Warp.isWarpExists(args[1])) {
					p.sendMessage(Warp.prefix + "§6Warp §2" + args[1] + " §6does already exist.");
					return true;
				}
				// Names of 11 characters or more are refused, so at most 10 are allowed.
				if (args[1].length() >= 11) {
					p.sendMessage(Warp.prefix + "§6Too long name. Only §b10 §6letters maximal, please.");
					return true;
				}
				Warp.setWarp(warp);
				p.sendMessage(Warp.prefix + "§6Warp §2" + args[1] + " §6successfully set!");
			}
			// Three arguments whose first word is not "set" fall through with no message.
			return true;
		}
		if (args.length == 1) {
			// List
			if (args[0].equalsIgnoreCase("list")) {
				if (!p.hasPermission("locationer.warp.listWarps")) {
					p.sendMessage(Warp.prefix + Locationer.noPerm);
					return true;
				}
				p.sendMessage("§f----------[§6Warps§f]----------");
				// For each warp name, five separate Warp lookups supply the owner, the world and
				// the three coordinates shown.
				for (String warp : Warp.getWarps()) {
					p.sendMessage(new StringBuilder("§a'").append(warp).append("' §fby ").append(Warp.getWarpOwner(warp))
							.append("       §7@(").append(Warp.getWorldName(warp)).append(", ").append(Warp.getX(warp))
							.append(", ").append(Warp.getY(warp)).append(", ").append(Warp.getZ(warp)).append(")")
							.toString());
				}
				return true;
			}
			// TP
			if (!p.hasPermission("locationer.warp.warp")) {
				p.sendMessage(Warp.prefix + Locationer.noPerm);
				return true;
			}
			// Existence is checked before the location is fetched, so a missing name gets a
			// message instead of a teleport attempt.
			if (!Warp.isWarpExists(args[0])) {
				p.sendMessage(Warp.prefix + "§6Warp §2" + args[0] + " §6does not exist.");
				return true;
			}
			Location loc = Warp.getWarpLocation(args[0]);
			p.sendMessage(Warp.prefix + "§eTeleporting to §a'" + args[0] + "'§e. . .");
			p.teleport(loc);
			return true;
		}
		// Four or more arguments are ignored.
		return true;
	}
}
