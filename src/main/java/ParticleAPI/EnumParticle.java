/*
 * Particle kinds whose names Particle.sendParticle looks up among Bukkit's particles.
 */
package ParticleAPI;

public enum EnumParticle {
	
	CLOUD, SPELL_MOB
	
}
