// Stand-in of Bukkit's PlayerInventory: 36 slots and 4 armor slots; what goes in or out is copied.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = Arrays.copyOf(items, 36);
	}

	/** An empty armor slot is given as AIR. */
	public ItemStack[] getArmorContents() {
		ItemStack[] pieces = new ItemStack[4];
		for (int i = 0; i < 4; i++) {
			pieces[i] = armor[i] == null ? new ItemStack(Material.AIR) : armor[i];
		}
		return pieces;
	}

	/** Null empties the armor slots. */
	public void setArmorContents(ItemStack[] items) {
		armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
	}

	@Override
	public String toString() {
		return "inventory " + items(contents) + " armor " + items(armor);
	}

	private static List<ItemStack> items(ItemStack[] slots) {
		List<ItemStack> items = new ArrayList<ItemStack>();
		for (ItemStack item : slots) {
			if (item != null && item.getType() != Material.AIR) {
				items.add(item);
			}
		}
		return items;
	}
}
