// Stand-in of Bukkit's World: its entities, its game rules and the items dropped into it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	public final List<Player> entities = new ArrayList<Player>();
	public final List<ItemStack> drops = new ArrayList<ItemStack>();
	/** The game rules that were set; keepInventory is "false" until then, as in Minecraft. */
	public final Map<String, String> gameRules = new HashMap<String, String>();

	public World() {
		gameRules.put("keepInventory", "false");
	}

	public String getGameRuleValue(String rule) {
		return gameRules.get(rule);
	}

	public void dropItem(Location location, ItemStack item) {
		drops.add(item);
		System.out.println("dropped " + item + " at " + location);
	}
}
