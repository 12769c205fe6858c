// Stand-in of Bukkit's PluginManager: enables plug-ins from their plugin.yml, registers listeners and calls events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final File folder;
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public PluginManager(File folder) {
		this.folder = folder;
	}

	/**
	 * Enables the plug-in at the location (a jar or a folder): its plugin.yml names it and its main class, which
	 * is loaded through the given class loader.
	 */
	public JavaPlugin enablePlugin(File location, ClassLoader loader) throws Exception {
		ClassLoader own = new URLClassLoader(new URL[] {location.toURI().toURL()}, null);
		Map<String, Object> description;
		try (InputStream in = own.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, own, new File(folder, name));
		plugins.put(name, plugin);
		plugin.onEnable();
		return plugin;
	}

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {listener, method});
			}
		}
		handlers.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
	}

	/** Calls each handler of the event's type, from the lowest priority to MONITOR. */
	public void callEvent(Object event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
				}
			}
		}
	}
}
