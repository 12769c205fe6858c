// Stand-in of Bukkit's Plugin: what a plug-in is handed around as.
package org.bukkit.plugin;

public interface Plugin {
}
