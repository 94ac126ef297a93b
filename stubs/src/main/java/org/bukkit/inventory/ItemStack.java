// Stand-in for Bukkit's item stack.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	final Material type;
	int amount;
	public ItemStack(Material type){ this(type, 1); }
	public ItemStack(Material type, int amount){ this.type = type; this.amount = amount; }
	/**
	 * Bukkit prints ItemStack{TYPE x N}; this stub prints TYPE xN.
	 */
	@Override public String toString(){ return type + " x" + amount; }
}
