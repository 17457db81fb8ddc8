// Stand-in for a Bukkit host, not a game server: it loads one plug-in from its plugin.yml and runs console lines
// as players' commands. Players are made when first named, in the world "world" at 0 64 0, holding every permission.
//   <player> /<command> [args...]   runs the command as that player
//   tp <player> <x> <y> <z>         moves a player
//   deop <player>                   takes a player's permissions away
//   stop                            disables the plug-in and ends (so does the end of input)
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	private final World world = () -> "world";
	private final ConsoleCommandSender console = new Console();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private JavaPlugin plugin;

	public StandInServer(){
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer();
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")){
			try {
				server.dispatch(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	//reads plugin.yml from the jar (or classes folder), binds its commands, creates its main class and enables it
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
		URL description = loader.findResource("plugin.yml");
		if(description == null){
			throw new IOException("no plugin.yml in " + jar);
		}
		Map<String, Object> yml;
		try(InputStream in = description.openStream()){
			yml = new Yaml().load(in);
		}
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()){
			commands.put(name.toString(), new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void dispatch(String line){
		String[] words = line.trim().split("\\s+");
		String label = words.length >= 2 && words[1].startsWith("/") ? words[1].substring(1) : null;
		if(words.length == 5 && words[0].equals("tp")){
			player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0));
		}else if(words.length == 2 && words[0].equals("deop")){
			player(words[1]).op = false;
		}else if(commands.containsKey(label)){
			commands.get(label).execute(player(words[0]), label, Arrays.copyOfRange(words, 2, words.length));
		}else{
			System.out.println("Unknown line: " + line);
		}
	}

	public void stop(){
		plugin.onDisable();
	}

	private StandInPlayer player(String name){
		if(!players.containsKey(name)){
			players.put(name, new StandInPlayer(name));
		}
		return players.get(name);
	}

	public ConsoleCommandSender getConsoleSender(){
		return console;
	}

	public World getWorld(String name){
		return world.getName().equals(name) ? world : null;
	}

	public PluginCommand getPluginCommand(String name){
		return commands.get(name);
	}

	private static class Console implements ConsoleCommandSender {

		public void sendMessage(String message){
			System.out.println(message);
		}

		public boolean hasPermission(String permission){
			return true;
		}

		public String getName(){
			return "CONSOLE";
		}
	}

	private class StandInPlayer implements Player {

		private final String name;
		private Location location = new Location(world, 0, 64, 0, 0, 0);
		private boolean op = true;

		StandInPlayer(String name){
			this.name = name;
		}

		public void sendMessage(String message){
			System.out.println("[" + name + "] " + message);
		}

		/**
		 * Returns the op flag for every permission, while Bukkit checks each permission's default
		 * and any grants.
		 */
		public boolean hasPermission(String permission){
			return op;
		}

		public String getName(){
			return name;
		}

		public World getWorld(){
			return location.getWorld();
		}

		public Location getLocation(){
			return location;
		}

		/**
		 * Always returns true here; Bukkit's teleport can return false when the move fails.
		 */
		public boolean teleport(Location location){
			this.location = location;
			System.out.println("[" + name + "] is now at " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
			return true;
		}
	}
}
