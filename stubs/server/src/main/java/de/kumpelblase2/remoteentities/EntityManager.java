// Stand-in of RemoteEntities' EntityManager: spawns named entities.
package de.kumpelblase2.remoteentities;

import de.kumpelblase2.remoteentities.api.RemoteEntity;
import de.kumpelblase2.remoteentities.api.RemoteEntityType;
import de.kumpelblase2.remoteentities.entities.RemotePlayer;

import org.bukkit.Location;

public class EntityManager {
	/** Human is the only type there is. */
	public RemoteEntity createNamedEntity(RemoteEntityType type, Location location, String name) {
		RemotePlayer entity = new RemotePlayer(name, location);
		RemoteEntities.entities.put(entity.getBukkitEntity(), entity);
		return entity;
	}
}
