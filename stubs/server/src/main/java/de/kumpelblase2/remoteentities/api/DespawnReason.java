// Stand-in of RemoteEntities' DespawnReason.
package de.kumpelblase2.remoteentities.api;

public enum DespawnReason {
	CUSTOM
}
