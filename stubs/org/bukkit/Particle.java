// Stand-in for the Bukkit server API, which no registry serves: the particles that a player can be shown.
package org.bukkit;

public enum Particle {

	CLOUD, SPELL_MOB
}
