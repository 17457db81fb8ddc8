// Stand-in for the Bukkit server API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

	public void onEnable(){
	}

	public void onDisable(){
	}

	//null unless the plug-in's plugin.yml declares the command
	public PluginCommand getCommand(String name){
		return Bukkit.getPluginCommand(name);
	}
}
