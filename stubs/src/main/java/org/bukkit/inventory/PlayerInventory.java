// Stand-in for Bukkit's player inventory: a list of stacks.
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory {
	public final List<ItemStack> items = new ArrayList<>();
	public boolean containsAtLeast(ItemStack item, int amount){
		return items.stream().filter(s -> s.type == item.type).mapToInt(s -> s.amount).sum() >= amount;
	}
	/**
	 * Unlike Bukkit, which returns what it could not remove, this returns nothing.
	 */
	public void removeItem(ItemStack item){
		int left = item.amount;
		for(Iterator<ItemStack> i = items.iterator(); i.hasNext() && left > 0;){
			ItemStack s = i.next();
			if(s.type != item.type) continue;
			int take = Math.min(left, s.amount);
			left -= take;
			if((s.amount -= take) == 0) i.remove();
		}
	}
	@Override public String toString(){ return items.toString(); }
}
