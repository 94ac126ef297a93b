// Stand-in for Bukkit's player: prints and keeps the messages sent to it.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.inventory.PlayerInventory;

public class Player {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public final List<String> messages = new ArrayList<>();
	public Player(String name){ this.name = name; }
	public String getName(){ return name; }
	public PlayerInventory getInventory(){ return inventory; }
	public void sendMessage(String message){ System.out.println(message); messages.add(message); }
}
