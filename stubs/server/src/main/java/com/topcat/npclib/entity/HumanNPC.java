// Stand-in of NPCLib's HumanNPC: an NPC shaped as a player.
package com.topcat.npclib.entity;

import com.topcat.npclib.nms.NPCEntity;

public class HumanNPC extends NPC {
	public HumanNPC(NPCEntity entity) {
		super(entity);
	}
}
