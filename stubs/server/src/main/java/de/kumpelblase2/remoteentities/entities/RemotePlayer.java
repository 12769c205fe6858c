// Stand-in of RemoteEntities' RemotePlayer: a human NPC in the server's world until it is despawned.
package de.kumpelblase2.remoteentities.entities;

import de.kumpelblase2.remoteentities.api.DespawnReason;
import de.kumpelblase2.remoteentities.api.RemoteEntity;

import net.minecraft.server.v1_6_R2.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class RemotePlayer implements RemoteEntity {
	private final EntityPlayer handle;
	private boolean pushable = true;

	public RemotePlayer(String name, Location location) {
		handle = new EntityPlayer(name, location);
	}

	public Player getBukkitEntity() {
		return handle.getBukkitEntity();
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public boolean isPushable() {
		return pushable;
	}

	/**
	 * Only stores the flag, while in RemoteEntities it decides whether the entity can be pushed.
	 */
	public void setPushable(boolean pushable) {
		this.pushable = pushable;
	}

	public void teleport(Location location) {
		getBukkitEntity().teleport(location);
	}

	public void despawn(DespawnReason reason) {
		Bukkit.getServer().getWorld().entities.remove(getBukkitEntity());
	}
}
