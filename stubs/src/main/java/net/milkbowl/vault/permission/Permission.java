// Stand-in for Vault's permission service.
package net.milkbowl.vault.permission;

public class Permission {}
