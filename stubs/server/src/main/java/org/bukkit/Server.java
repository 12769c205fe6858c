// Stand-in of Bukkit's Server: one world, the online players, the plug-ins and the scheduler.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_6_R2.EntityPlayer;
import net.minecraft.server.v1_6_R2.PlayerConnection;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final List<Player> online = new ArrayList<Player>();

	/** Becomes the running server; plug-ins keep their data in the given folder. */
	public Server(File pluginFolder) {
		pluginManager = new PluginManager(pluginFolder);
		Bukkit.server = this;
	}

	public Player[] getOnlinePlayers() {
		return online.toArray(new Player[0]);
	}

	public Player getPlayerExact(String name) {
		for (Player player : online) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld() {
		return world;
	}

	public Player join(String name, Location location) {
		EntityPlayer entity = new EntityPlayer(name, location);
		entity.playerConnection = new PlayerConnection(entity.getBukkitEntity());
		online.add(entity.getBukkitEntity());
		return entity.getBukkitEntity();
	}

	/**
	 * The player dies: the drops left after the death event fall where it stood, and its inventory is emptied.
	 * With the game rule keepInventory on, nothing drops and the player keeps its inventory.
	 */
	public void kill(Player player) {
		boolean keepInventory = Boolean.parseBoolean(world.getGameRuleValue("keepInventory"));
		PlayerInventory inventory = player.getInventory();
		List<ItemStack> drops = new ArrayList<ItemStack>();
		if (!keepInventory) {
			drops.addAll(Arrays.asList(inventory.getContents()));
			drops.addAll(Arrays.asList(inventory.getArmorContents()));
			drops.removeIf(item -> item == null || item.getType() == Material.AIR);
		}
		pluginManager.callEvent(new PlayerDeathEvent(player, drops));
		for (ItemStack item : drops) {
			world.dropItem(player.getLocation(), item);
		}
		if (!keepInventory) {
			inventory.setContents(new ItemStack[0]);
			inventory.setArmorContents(null);
		}
	}
}
