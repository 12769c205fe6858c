// Stand-in of RemoteEntities' RemoteEntityType.
package de.kumpelblase2.remoteentities.api;

public enum RemoteEntityType {
	Human
}
