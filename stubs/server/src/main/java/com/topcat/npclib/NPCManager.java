// Stand-in of NPCLib's NPCManager: spawns human NPCs into the server's world and removes them.
package com.topcat.npclib;

import com.topcat.npclib.entity.HumanNPC;
import com.topcat.npclib.entity.NPC;
import com.topcat.npclib.nms.NPCEntity;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class NPCManager {
	public NPCManager(JavaPlugin plugin) {
	}

	public NPC spawnHumanNPC(String name, Location location) {
		return new HumanNPC(new NPCEntity(name, location));
	}

	public void despawn(NPC npc) {
		npc.removeFromWorld();
	}
}
