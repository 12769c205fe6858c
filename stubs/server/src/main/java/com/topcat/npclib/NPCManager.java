// Stand-in of NPCLib's NPCManager: spawns human NPCs into the server's world and removes them.
package com.topcat.npclib;

import com.topcat.npclib.entity.HumanNPC;
import com.topcat.npclib.entity.NPC;
import com.topcat.npclib.nms.NPCEntity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class NPCManager {
	public NPCManager(JavaPlugin plugin) {
	}

	public NPC spawnHumanNPC(String name, Location location) {
		NPCEntity entity = new NPCEntity(name, location);
		Bukkit.getServer().getWorld().entities.add(entity.getBukkitEntity());
		return new HumanNPC(entity);
	}

	public void despawn(NPC npc) {
		npc.removeFromWorld();
	}
}
