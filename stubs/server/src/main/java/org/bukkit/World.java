// Stand-in of Bukkit's World: its entities, its game rules and the items dropped into it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	public final List<Player> entities = new ArrayList<Player>();
	public final List<ItemStack> drops = new ArrayList<ItemStack>();

	/** Whether the name is a game rule of this world, whatever the rule's value. */
	public boolean isGameRule(String rule) {
		return Arrays.asList("commandBlockOutput", "doDaylightCycle", "doFireTick", "doMobLoot", "doMobSpawning",
				"doTileDrops", "keepInventory", "mobGriefing", "naturalRegeneration").contains(rule);
	}

	public void dropItem(Location location, ItemStack item) {
		drops.add(item);
		System.out.println("dropped " + item + " at " + location);
	}
}
