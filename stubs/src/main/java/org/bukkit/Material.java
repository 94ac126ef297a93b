// Stand-in for Bukkit's materials: a few of the game's numeric item ids.
package org.bukkit;

public enum Material {
	STONE(1), DIRT(3), BEDROCK(7), DIAMOND(264);
	private final int id;
	Material(int id){ this.id = id; }
	public static Material getMaterial(int id){
		for(Material m : values()) if(m.id == id) return m;
		return null;
	}
}
