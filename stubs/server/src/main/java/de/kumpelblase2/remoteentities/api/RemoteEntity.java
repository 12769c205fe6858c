// Stand-in of RemoteEntities' RemoteEntity: an entity a plug-in controls.
package de.kumpelblase2.remoteentities.api;

public interface RemoteEntity {
}
