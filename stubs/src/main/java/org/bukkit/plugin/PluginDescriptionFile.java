// Stand-in for Bukkit's plugin.yml reader.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;
	/**
	 * There is no check for name, main or version, unlike Bukkit, which throws
	 * InvalidDescriptionException.
	 */
	public PluginDescriptionFile(InputStream in){ yml = new Yaml().load(in); }
	public String getName(){ return (String) yml.get("name"); }
	public String getMain(){ return (String) yml.get("main"); }
}
