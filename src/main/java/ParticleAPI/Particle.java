/*
 * Shows a particle effect to each listed player who is in the given world, converting the enum to
 * the Bukkit particle of the same name and passing position, count, offsets and speed through.
 */
package ParticleAPI;

import java.util.Collection;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class Particle {
	
	public void sendParticle(Collection<? extends Player> players, EnumParticle particle, boolean longDistance, World world, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
		
		for(Player player : players) {
			
			if(player.getWorld().equals(world)) {
				
				player.spawnParticle(org.bukkit.Particle.valueOf(particle.name()), x, y, z, amount, offsetX, offsetY, offsetZ, speed);
				
			}
			
		}
		
	}
	
}
