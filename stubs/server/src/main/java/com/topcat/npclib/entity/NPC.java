// Stand-in of NPCLib's NPC: an NPC entity, in the world until it is removed.
package com.topcat.npclib.entity;

import net.minecraft.server.v1_6_R2.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NPC {
	private EntityPlayer entity;

	NPC(EntityPlayer entity) {
		this.entity = entity;
	}

	public EntityPlayer getEntity() {
		return entity;
	}

	/** Null once the NPC is removed from the world. */
	public Player getBukkitEntity() {
		return entity == null ? null : entity.getBukkitEntity();
	}

	public void removeFromWorld() {
		Bukkit.getServer().getWorld().entities.remove(getBukkitEntity());
		entity = null;
	}
}
