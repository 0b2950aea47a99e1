// Stand-in for the Bukkit server API, which no registry serves: the host. It holds the worlds, the players and the
// scheduled tasks, loads a plug-in from its plugin.yml, routes typed command lines to the commands' executors
// and advances the server one tick at a time.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final String version;
	final List<World> worlds = new ArrayList<>();
	final List<Player> players = new ArrayList<>();
	private final List<BukkitTask> tasks = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private JavaPlugin plugin;
	private long currentTick;

	public Server(String version) {
		this.version = version;
		Bukkit.setServer(this);
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.add(world);
		return world;
	}

	public Player addPlayer(String name, Location location, String... permissions) {
		Player player = new Player(name, location, permissions);
		players.add(player);
		return player;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File dataFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(dataFolder);
		Map<String, Map<String, Object>> entries = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : entries.entrySet()) {
			Command command = new Command(entry.getKey());
			commands.put(entry.getKey().toLowerCase(), command);
			if (entry.getValue() != null && entry.getValue().get("aliases") instanceof List) {
				for (Object alias : (List<Object>) entry.getValue().get("aliases")) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
		}
		return plugin;
	}

	public void enablePlugin() {
		plugin.onEnable();
	}

	public void disablePlugin() {
		plugin.onDisable();
		tasks.clear();
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = getPluginCommand(words[0]);
		// An unknown command only returns false here, whereas the Bukkit server also sends the
		// sender an unknown-command message.
		if (command == null) return false;
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public void schedule(BukkitTask task, long delay) {
		task.setNextTick(currentTick + delay);
		tasks.add(task);
	}

	public void cancel(BukkitTask task) {
		tasks.remove(task);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitTask task : new ArrayList<>(tasks)) {
				if (tasks.contains(task)) task.runIfDue(currentTick);
			}
		}
	}
}
