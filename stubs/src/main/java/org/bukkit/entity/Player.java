// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);
}
