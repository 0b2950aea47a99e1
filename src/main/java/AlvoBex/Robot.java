/*
 * Contract for a robot: removal, restoring one block, and the head-aim and direction math.
 */
package AlvoBex;

import org.bukkit.Location;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public interface Robot {

	void remove();

	void updateBlock(Location block);

	EulerAngle getAngle(Location direction);

	Vector getVector(Location from, Location to);
}
