// Stand-in for the Bukkit server API: only what Locationer calls, answered by the server that was set (standin.StandInServer).
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;

public final class Bukkit {

	private static Server server;

	public static void setServer(Server server){
		Bukkit.server = server;
	}

	public static ConsoleCommandSender getConsoleSender(){
		return server.getConsoleSender();
	}

	public static World getWorld(String name){
		return server.getWorld(name);
	}

	public static PluginCommand getPluginCommand(String name){
		return server.getPluginCommand(name);
	}
}
