// Stand-in of Minecraft's Packet17EntityLocationAction: an entity at a block does an action (0: lies in bed).
package net.minecraft.server.v1_6_R2;

public class Packet17EntityLocationAction extends Packet {
	public final int entityId;
	public final int action;
	public final int x;
	public final int y;
	public final int z;

	public Packet17EntityLocationAction(EntityPlayer entity, int action, int x, int y, int z) {
		this.entityId = entity.getBukkitEntity().getEntityId();
		this.action = action;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return "Packet17EntityLocationAction entity " + entityId + " action " + action + " at " + x + " " + y + " " + z;
	}
}
