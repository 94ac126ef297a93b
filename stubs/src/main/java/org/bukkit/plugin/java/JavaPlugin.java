// Stand-in for Bukkit's plugin base: config.yml in the plugin's data folder, through SnakeYAML.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File file;
	private ConfigurationSection config;
	public void init(Server server, PluginDescriptionFile description, File dataFolder){
		this.server = server; this.description = description; file = new File(dataFolder, "config.yml");
	}
	public Server getServer(){ return server; }
	public PluginDescriptionFile getDescription(){ return description; }
	public void onEnable(){}
	/**
	 * Unlike Bukkit, no defaults are taken from a config.yml bundled with the plugin.
	 */
	public ConfigurationSection getConfig(){
		if(config == null) try {
			Object yml = null;
			if(file.exists()) try(Reader in = new FileReader(file)){ yml = new Yaml().load(in); }
			config = new ConfigurationSection(yml instanceof Map ? (Map<?, ?>) yml : new HashMap<>());
		} catch(IOException e){ throw new UncheckedIOException(e); }
		return config;
	}
	/**
	 * Bukkit logs a failed save; this stub throws UncheckedIOException.
	 */
	public void saveConfig(){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer out = new FileWriter(file)){ new Yaml(options).dump(getConfig().map, out); }
		catch(IOException e){ throw new UncheckedIOException(e); }
	}
}
