// Stand-in for the Bukkit server, also its plugin and services manager; main() starts it with one player.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Logger;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Logger logger = Logger.getLogger("Server");
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
	private final Map<Class<?>, Object> services = new HashMap<>();
	public Logger getLogger(){ return logger; }
	public Server getPluginManager(){ return this; }
	public Server getServicesManager(){ return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin){ listeners.put(listener, plugin); }
	/**
	 * Unlike Bukkit, disabling only unregisters listeners, and onDisable is not called.
	 */
	public void disablePlugin(JavaPlugin plugin){ listeners.values().removeIf(plugin::equals); }
	public <T> void register(Class<T> type, T provider){ services.put(type, provider); }
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type){
		return services.containsKey(type) ? new RegisteredServiceProvider<>(type.cast(services.get(type))) : null;
	}
	/**
	 * Handlers run in registration order; Bukkit also sorts them by EventPriority, which this stub
	 * lacks.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for(Listener listener : new ArrayList<>(listeners.keySet()))
			for(Method m : listener.getClass().getMethods())
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
	}
	/**
	 * Bukkit's loadPlugin only loads a jar; this reads plugin.yml from the classpath and enables
	 * the plugin at once.
	 */
	public JavaPlugin loadPlugin(File pluginsFolder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Economy economy = new Economy();
		server.register(Economy.class, economy);
		server.register(Permission.class, new Permission());
		server.loadPlugin(new File("plugins"));
		Player player = new Player(args[0]);
		if(args.length > 1) economy.balances.put(args[0], Double.valueOf(args[1]));
		for(int i = 2; i < args.length; i++){
			String[] item = args[i].split(":");
			player.getInventory().items.add(new ItemStack(Material.getMaterial(Integer.parseInt(item[0])), Integer.parseInt(item[1])));
		}
		for(Scanner in = new Scanner(System.in); in.hasNextLine();){
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, in.nextLine());
			server.callEvent(event);
			System.out.println((event.isCancelled() ? "cancelled" : "allowed") + ", balance " + economy.balances.get(args[0]) + ", inventory " + player.getInventory());
		}
	}
}
