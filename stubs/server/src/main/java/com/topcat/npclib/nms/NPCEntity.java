// Stand-in of NPCLib's NPCEntity: the server entity of a human NPC.
package com.topcat.npclib.nms;

import net.minecraft.server.v1_6_R2.EntityPlayer;

import org.bukkit.Location;

public class NPCEntity extends EntityPlayer {
	public NPCEntity(String name, Location location) {
		super(name, location);
	}
}
