// Stand-in of RemoteEntities' entry point: hands a plug-in its entity manager, and finds the remote entity
// behind a Bukkit entity.
package de.kumpelblase2.remoteentities;

import de.kumpelblase2.remoteentities.api.RemoteEntity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class RemoteEntities {
	static final Map<Player, RemoteEntity> entities = new HashMap<Player, RemoteEntity>();

	public static EntityManager createManager(Plugin plugin) {
		return new EntityManager();
	}

	/** Null for an entity that no entity manager spawned. */
	public static RemoteEntity getRemoteEntityFromEntity(Player entity) {
		return entities.get(entity);
	}
}
