// Stand-in of Bukkit's Material: the items the plug-ins and the console name.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, BREAD, DIAMOND_SWORD, STONE_SPADE, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}
