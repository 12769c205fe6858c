// Stand-in of CraftBukkit's CraftPlayer: the Player that wraps a server's EntityPlayer.
package org.bukkit.craftbukkit.v1_6_R2.entity;

import net.minecraft.server.v1_6_R2.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle;

	/**
	 * Takes a name and location, unlike CraftBukkit's, which takes the server and the handle.
	 */
	public CraftPlayer(EntityPlayer handle, String name, Location location) {
		super(name, location);
		this.handle = handle;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String toString() {
		return super.toString() + " sleeping=" + handle.sleeping;
	}
}
