// Stand-in of the server's console: enables the plug-in jars given, in order, then plays one action a line.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class Main {
	private static final String ACTIONS = "join NAME X Y Z | perm NAME PERMISSION | give NAME MATERIAL | wear NAME MATERIAL"
			+ " | hold NAME MATERIAL | kill NAME | click NAME ID | hit NAME ID | tick N | list"
			+ " | gamerule RULE VALUE";

	/**
	 * Unlike CraftBukkit's Main, which parses server options and starts a networked server, this
	 * takes plug-in paths as its arguments and then plays actions read from standard input until
	 * it ends.
	 */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLoggerName() + "] " + record.getLevel() + ": " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});

		Server server = new Server(new File("plugins"));
		URL[] jars = new URL[args.length];
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]).toURI().toURL();
		}
		// All plug-ins share this one loader, parented by the server's own, whereas Bukkit gives
		// each plug-in its own class loader.
		ClassLoader loader = new URLClassLoader(jars, Main.class.getClassLoader());
		for (String jar : args) {
			server.getPluginManager().enablePlugin(new File(jar), loader);
			System.out.println("enabled " + jar);
		}
		System.out.println("actions: " + ACTIONS);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				System.out.println("> " + line);
				try {
					play(server, line.trim().split("\\s+"));
				} catch (RuntimeException e) {
					System.out.println("cannot " + line + ": " + e);
				}
			}
		}
	}

	private static void play(Server server, String[] words) {
		Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
		switch (words[0]) {
		case "join":
			Player joined = server.join(words[1], new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			System.out.println(joined.getName() + " joined as entity " + joined.getEntityId());
			break;
		case "perm":
			player.permissions.add(words[2]);
			break;
		case "give":
			player.getInventory().setContents(put(player.getInventory().getContents(), words[2]));
			break;
		case "wear":
			player.getInventory().setArmorContents(put(player.getInventory().getArmorContents(), words[2]));
			break;
		case "hold":
			player.setItemInHand(new ItemStack(Material.valueOf(words[2])));
			break;
		case "kill":
			server.kill(player);
			System.out.println(player.getName() + " died");
			break;
		case "click":
			server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, entity(server, words[2])));
			break;
		case "hit":
			EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, entity(server, words[2]));
			server.getPluginManager().callEvent(hit);
			System.out.println("hit cancelled: " + hit.isCancelled());
			break;
		case "tick":
			server.getScheduler().tick(Integer.parseInt(words[1]));
			break;
		case "gamerule":
			server.getWorld().gameRules.put(words[1], words[2]);
			break;
		case "list":
			for (Player entity : server.getWorld().entities) {
				System.out.println(entity);
			}
			break;
		default:
			System.out.println("actions: " + ACTIONS);
		}
	}

	/** Puts the item into the first empty slot. */
	private static ItemStack[] put(ItemStack[] slots, String material) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null || slots[i].getType() == Material.AIR) {
				slots[i] = new ItemStack(Material.valueOf(material));
				return slots;
			}
		}
		throw new IllegalStateException("no empty slot");
	}

	private static Player entity(Server server, String id) {
		for (Player entity : server.getWorld().entities) {
			if (entity.getEntityId() == Integer.parseInt(id)) {
				return entity;
			}
		}
		throw new IllegalArgumentException("no entity " + id);
	}
}
