// Stand-in of Bukkit's Player, for online players and NPCs alike; what reaches a player is kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * A class holding its own state here, whereas Bukkit's Player is an interface that CraftPlayer
 * implements.
 */
public class Player {
	private static int lastId;
	private final int id = ++lastId;
	private final String name;
	private Location location;
	private final TreeMap<String, FixedMetadataValue> metadata = new TreeMap<String, FixedMetadataValue>();
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private boolean allowFlight;
	private boolean flying;
	public final Set<String> permissions = new HashSet<String>();
	public final List<Object> received = new ArrayList<Object>();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location.clone();
	}

	public String getName() {
		return name;
	}

	public int getEntityId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public World getWorld() {
		return Bukkit.getServer().getWorld();
	}

	/**
	 * Only looks the name up in the set, while Bukkit also applies operator status and permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public void setFlying(boolean flying) {
		if (flying && !allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		this.flying = flying;
	}

	public boolean isFlying() {
		return flying;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public void sendMessage(String message) {
		receive(message);
	}

	/**
	 * Records the inventory and returns nothing, while Bukkit's opens it on the client and returns
	 * an InventoryView.
	 */
	public void openInventory(PlayerInventory inventory) {
		receive(inventory);
	}

	public void receive(Object what) {
		received.add(what);
		System.out.println(name + " <- " + what);
	}

	@Override
	public String toString() {
		return id + " " + name + " at " + location + " flying=" + flying + " metadata=" + metadata.keySet() + " " + inventory;
	}
}
