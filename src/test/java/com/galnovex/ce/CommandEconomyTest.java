/*
 * Drives the plugin through the stub server and economy: each test writes an optional config under
 * a temporary plugins folder, seeds alice's balance and bedrock stacks, enables the plugin, then
 * fires command events and checks cancellation, balance, inventory and messages.
 */
package com.galnovex.ce;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandEconomyTest {
	@TempDir File plugins;
	Server server = new Server();
	Economy economy = new Economy();
	Player alice = new Player("alice");

	/**
	 * The economy and balance must be in place before loadPlugin enables the plugin; null entries
	 * writes no config file.
	 */
	String load(String entries, Double balance, int... stacks) throws Exception {
		File config = new File(plugins, "CommandEconomy/config.yml");
		// A static field, cleared so that a previous load's economy does not carry over.
		CommandEconomy.economy = null;
		if (economy != null) server.register(Economy.class, economy);
		if (balance != null) economy.balances.put("alice", balance);
		for (int n : stacks) alice.getInventory().items.add(new ItemStack(Material.BEDROCK, n));
		if (entries != null) { config.getParentFile().mkdirs(); Files.write(config.toPath(), ("command:\n" + entries).getBytes()); }
		server.loadPlugin(plugins);
		return config.exists() ? new String(Files.readAllBytes(config.toPath())) : null;
	}

	boolean cancelled(String command) throws Exception {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(alice, command);
		server.callEvent(event);
		return event.isCancelled();
	}

	Object balance() { return economy.balances.get("alice"); }

	@Test void enableWritesDefaultEntryThatChargesNothing() throws Exception {
		assertTrue(load(null, 9.0).contains("command: ^/examplecommand"));
		assertFalse(cancelled("/examplecommand"));
		assertEquals(9.0, balance());
		// An existing config is kept and not replaced by the default entry.
		assertFalse(load(" 0: {command: ^/kept}\n", null).contains("example"));
	}

	@Test void withoutEconomyDisablesItself() throws Exception {
		economy = null;
		// Without an economy, no config is written and commands pass.
		assertNull(load(null, null));
		assertFalse(cancelled("/examplecommand"));
	}

	@Test void chargesMoneyOnlyWhenAffordable() throws Exception {
		load(" 0: {command: ^/home, cost: 15}\n 1: {command: ^/home x, cost: 99}\n", 20.0);
		assertTrue(cancelled("/home x"));
		assertFalse(cancelled("/home now"));
		// '/home x' matched both patterns and was refused without charge, so the balance is 20 -
		// 15 = 5.
		assertEquals(5.0, balance());
		assertTrue(alice.messages.get(1).startsWith("\u00a7a$15.00"));
		assertTrue(cancelled("/home"));
		assertEquals(5.0, balance());
		economy.balances.clear();
		// With no account, the command is refused too.
		assertTrue(cancelled("/home"));
	}

	@Test void takesItemsAcrossStacksAndNoMoneyWhenItemsShort() throws Exception {
		load(" 0: {command: ^/warp, cost: 15, item: 7, itemcost: 30}\n", 40.0, 20, 20);
		assertFalse(cancelled("/warp"));
		// Bedrock is id 7: the first stack of 20 is removed and 10 are taken from the second, and
		// 40 - 15 = 25 is left.
		assertEquals("[BEDROCK x10]", alice.getInventory().toString());
		assertTrue(cancelled("/warp"));
		// Only 10 bedrock are left for the 30 needed, so the command is refused and no money is
		// taken either.
		assertEquals(25.0, balance());
		assertEquals("[BEDROCK x10]", alice.getInventory().toString());
	}

	@Test void skipsMisconfiguredEntries() throws Exception {
		load(" 0: {cost: 5}\n 1: {command: ^/a, cost: -5}\n 2: {command: ^/a, cost: 3}\n", 10.0);
		assertFalse(cancelled("/a"));
		// 10 - 3 = 7: only entry 2 charges, and the entry with no command and the one with a
		// negative cost are skipped.
		assertEquals(7.0, balance());
	}
}
