// Stand-in for Vault's economy service, itself a small in-memory economy: a name with no balance has no account.
package net.milkbowl.vault.economy;

import java.util.*;

public class Economy {
	public final Map<String, Double> balances = new HashMap<>();
	public boolean hasAccount(String player){ return balances.containsKey(player); }
	public String format(double amount){ return String.format("$%.2f", amount); }
	public double getBalance(String player){ return balances.get(player); }
	public void withdrawPlayer(String player, double amount){ balances.merge(player, -amount, Double::sum); }
}
