// Stand-in of Minecraft's EntityPlayer: the server's side of a player or human NPC, in the world once made.
package net.minecraft.server.v1_6_R2;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;

public class EntityPlayer {
	public boolean sleeping;
	/** Null for an NPC, which no client is connected to. */
	public PlayerConnection playerConnection;
	private final CraftPlayer bukkitEntity;

	public EntityPlayer(String name, Location location) {
		bukkitEntity = new CraftPlayer(this, name, location);
		Bukkit.getServer().getWorld().entities.add(bukkitEntity);
	}

	public CraftPlayer getBukkitEntity() {
		return bukkitEntity;
	}
}
