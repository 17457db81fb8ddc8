// Stand-in for the Bukkit server API: what a host answers to Bukkit's static calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;

public interface Server {

	ConsoleCommandSender getConsoleSender();

	World getWorld(String name);

	PluginCommand getPluginCommand(String name);
}
