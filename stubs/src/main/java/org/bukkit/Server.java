// Stand-in for a Bukkit server: loads one plug-in through its plugin.yml, enables it, then hands it the
// events and commands of the players that console lines name. It is what Bukkit.getServer() returns,
// and its own plugin manager.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Takes the place of both Bukkit's Server interface and its plugin manager, so plugins get events
 * only from the console lines given to line().
 */
public class Server {

	private static final String[] ARMOUR = {"helmet", "chestplate", "leggings", "boots"};

	public final PrintStream out;
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	/** Loads the plug-in whose plugin.yml the loader finds, with its data folder under the given folder. */
	public Server(File folder, ClassLoader loader, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		String name = (String) description.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + name), loader);
		plugin.onEnable();
		out.println("Enabled " + name);
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * Unlike Bukkit, event priorities are ignored: handlers run in registration order, and
	 * getMethods gives no set order within one listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	private void call(Object event) {
		handlers.forEach((method, listener) -> {
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener, event);
				} catch (ReflectiveOperationException e) {
					out.println("error in " + method.getName() + ": " + e.getCause());
				}
			}
		});
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	/** Carries out one console line. */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "join":
				Set<String> permissions = new HashSet<>();
				for (String permission : Arrays.copyOfRange(words, 2, words.length)) {
					permissions.add(permission.toLowerCase());
				}
				Player joined = new Player(words[1], new Location(world, 0, 64, 0, 0, 0), permissions);
				players.put(words[1], joined);
				call(new PlayerJoinEvent(joined));
				break;
			case "cmd":
				command(player(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
				break;
			case "level":
				player(words[1]).setLevel(Integer.parseInt(words[2]));
				break;
			case "kill":
				kill(player(words[1]), words.length > 2 ? player(words[2]) : null);
				break;
			case "respawn":
				call(new PlayerRespawnEvent(player(words[1])));
				break;
			case "place":
				player(words[1]);
				BlockPlaceEvent place = new BlockPlaceEvent();
				call(place);
				out.println(place.isCancelled() ? "block place cancelled" : "block placed");
				break;
			case "inv":
				Player player = player(words[1]);
				out.println(player.getName() + " level " + player.getLevel());
				ItemStack[] contents = player.getInventory().getContents();
				for (int i = 0; i < contents.length; i++) {
					if (contents[i] != null) {
						out.println("slot " + i + ": " + contents[i]);
					}
				}
				ItemStack[] armour = player.getInventory().getArmorContents();
				for (int i = 0; i < armour.length; i++) {
					if (armour[i] != null) {
						out.println(ARMOUR[i] + ": " + armour[i]);
					}
				}
				break;
			default:
				out.println("unknown line: " + line);
			}
		} catch (RuntimeException e) {
			out.println("error: " + e);
		}
	}

	private void command(Player player, String label, String[] args) {
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(label)) {
				if (!plugin.onCommand(player, new Command(name), label, args)) {
					Object usage = commands.get(name) == null ? null : commands.get(name).get("usage");
					// Bukkit replaces "<command>" in the usage with the label; here the usage is
					// sent as written.
					player.sendMessage(usage == null ? "/" + label : usage.toString());
				}
				return;
			}
		}
		player.sendMessage("Unknown command");
	}

	private void kill(Player victim, Player killer) {
		victim.setKiller(killer);
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack[] items : new ItemStack[][] {victim.getInventory().getContents(), victim.getInventory().getArmorContents()}) {
			for (ItemStack item : items) {
				if (item != null) {
					drops.add(item);
				}
			}
		}
		PlayerDeathEvent event = new PlayerDeathEvent(victim, drops, Math.min(victim.getLevel() * 7, 100));
		call(event);
		for (ItemStack item : drops) {
			world.dropItemNaturally(victim.getLocation(), item);
		}
		if (event.getDroppedExp() != 0) {
			out.println("dropped " + event.getDroppedExp() + " experience at " + victim.getLocation());
		}
		victim.getInventory().clear();
		if (!event.getKeepLevel()) {
			victim.setLevel(0);
		}
	}

	/** Loads the plug-in jar named first, in the folder it runs in, and reads console lines until they end. */
	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		Server server = new Server(new File("."), loader, new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			server.line(line);
		}
	}
}
