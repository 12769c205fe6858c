// Stand-in of Minecraft's Packet20NamedEntitySpawn: shows a named human entity with its name tag.
package net.minecraft.server.v1_6_R2;

public class Packet20NamedEntitySpawn extends Packet {
	public final int entityId;
	public final String name;

	public Packet20NamedEntitySpawn(EntityPlayer entity, String name) {
		this.entityId = entity.getBukkitEntity().getEntityId();
		this.name = name;
	}

	@Override
	public String toString() {
		return "Packet20NamedEntitySpawn entity " + entityId + " tag " + name;
	}
}
