/*
 * Drives one robot, shown as an invisible small marker armor stand that bobs and spins at home,
 * then flies to linked blocks that no longer match their configured type and data, restores them
 * and flies back. The constructor starts four repeating tasks that share fields. checkTask fills
 * blockLocations with mismatched blocks, and updateTask picks one, moves the stand along a
 * precomputed path, restores the block and waits. floatTask animates the idle stand or aims its
 * head while working is set, and particleTask trails clouds; remove() cancels all four.
 */
package SyroLix;

import AlvoBex.ItemStackUtils;
import AlvoBex.Main;
import AlvoBex.Robot;

import ParticleAPI.EnumParticle;
import ParticleAPI.Particle;

import io.netty.util.internal.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.ArmorStand;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public class NewRobot implements Robot {

	private String name;
	/**
	 * Home position; floatTask rewrites it on each idle tick so it follows the bob height, and the
	 * return flight targets it.
	 */
	private Location defaultLocation = null;
	/**
	 * Block currently being visited, or null; floatTask aims the head at it while working.
	 */
	private Location blockLocation = null;
	private boolean working;
	private ArmorStand armorStand;
	private BukkitTask updateTask, checkTask, particleTask, floatTask;
	/**
	 * updateBlock changes blocks only when this number is at least 13.
	 */
	private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
	/**
	 * Queue of out-of-place linked locations: checkTask adds them without duplicates and
	 * updateTask removes one per visit.
	 */
	private List<Location> blockLocations = new ArrayList<>();

	public NewRobot(Location location, String name) {
		this.defaultLocation = location;
		this.name = name;
		this.working = false;
		Particle particle = new Particle();

		armorStand = location.getWorld().spawn(location, ArmorStand.class);

		armorStand.setVisible(false);
		armorStand.setMarker(true);
		armorStand.setSmall(true);
		armorStand.setGravity(false);
		armorStand.setArms(true);
		armorStand.setRemoveWhenFarAway(false);
		armorStand.setCustomName("§cAlvoBex: §e" + name);
		armorStand.setCustomNameVisible(false);
		armorStand.setHelmet(ItemStackUtils.getTexturedItem(1, "",
				Main.getInstance().getConfiguration().getMessage("RobotSettings.Texture")));

		floatTask = new BukkitRunnable() {

			double maxY = 0.25;
			double minY = -0.25;
			double internalY = 0;
			double currentY = location.getY();
			boolean floating = false;
			int speedAreaMin = 50;
			int speedAreaMax = 100;
			int currentSpeed = 0;
			double currentMultiplier = 0.2;

			@Override
			public void run() {
				if (!working) {
					// currentSpeed cycles from 0 to 149. Inside 50..100 the spin grows by 0.1
					// every tenth tick up to 0.7, and outside it shrinks to a floor of 0.1.
					if (currentSpeed >= speedAreaMin && currentSpeed <= speedAreaMax) {
						if (this.currentSpeed % 10 == 0) {
							this.currentMultiplier += 0.1;
						}

						if (this.currentMultiplier >= 0.7) this.currentMultiplier = 0.7;

					} else {
						if (this.currentSpeed % 10 == 0) {
							this.currentMultiplier -= 0.1;
						}

						if (this.currentMultiplier <= 0.1) this.currentMultiplier = 0.1;
					}

					currentSpeed++;
					if (currentSpeed == 150) {
						currentSpeed = 0;
					}

					// The head yaw grows by currentMultiplier radians each tick, giving a spin
					// that speeds up and slows down.
					armorStand.setHeadPose(
							new EulerAngle(0, armorStand.getHeadPose().getY() + this.currentMultiplier, 0));

					// internalY starts at 0 heading down, so the stand moves 0.025 per tick
					// between 0.25 below and above its start height.
					if (floating) {
						currentY += 0.025;
						internalY += 0.025;

						if (internalY >= maxY)
							floating = false;
					} else {
						currentY -= 0.025;
						internalY -= 0.025;

						if (internalY <= minY)
							floating = true;
					}

					final Location after = new Location(location.getWorld(), location.getX(), currentY,
							location.getZ());

					// Keeping defaultLocation in step makes the return flight end at the current
					// bob height.
					defaultLocation = after;
					armorStand.teleport(after);
				} else if (blockLocation != null) {
					armorStand
							.setHeadPose(getAngle(blockLocation.clone().add(0.5, 0, 0.5).subtract(armorStand.getLocation())));
				} else if (working) {
					armorStand
							.setHeadPose(getAngle(defaultLocation.clone().add(0.5, 0, 0.5).subtract(armorStand.getLocation())));
				}
			}
		}.runTaskTimer(Main.getInstance(), 0L, 0L);

		// Every 5 ticks, shows one cloud particle at the stand to all online players.
		particleTask = new BukkitRunnable() {

			@Override
			public void run() {
				particle.sendParticle(Bukkit.getOnlinePlayers(), EnumParticle.CLOUD, true,
						armorStand.getLocation().getWorld(), (float) armorStand.getLocation().getX(),
						(float) armorStand.getLocation().getY(), (float) armorStand.getLocation().getZ(), 0, 0, 0, 0, 1);
			}
		}.runTaskTimer(Main.getInstance(), 5L, 5L);

		// Once a second, compares each linked block's type and legacy data value with the
		// configured ones and queues any mismatch not already queued.
		checkTask = new BukkitRunnable() {

			@Override
			public void run() {
				for (Location linkedLocation : Main.getInstance().getConfiguration().getLinkedLocations(name)) {
					final Material material = Main.getInstance().getConfiguration().getLinkedBlockType(linkedLocation,
							name);
					final int dataId = Main.getInstance().getConfiguration().getLinkedBlockDataId(linkedLocation, name);
					final Material blockMaterial = linkedLocation.getBlock().getType();
					final int blockDataId = linkedLocation.getBlock().getData();
					if ((!material.equals(blockMaterial) || dataId != blockDataId)
							&& !blockLocations.contains(linkedLocation)) {
						blockLocations.add(linkedLocation);
					}
				}
			}
		}.runTaskTimer(Main.getInstance(), 20L, 20L);

		// Runs each tick as a state machine. A null usedLocation means no trip is planned.
		// Otherwise the first tick builds a path, later ticks move one point each, and arrival
		// waits WaitTicks ticks.
		updateTask = new BukkitRunnable() {

			Location usedLocation = null;
			Location finalLocation = null;
			Location flyLocation = null;
			boolean lastFly = false;
			List<Location> locationList = new ArrayList<>();
			int currentId = 0;
			int waitId = 0;

			@Override
			public void run() {
				// Any queued block keeps the robot working and clears the return-flight flag.
				if (!blockLocations.isEmpty()) {
					working = true;
					lastFly = false;
				}
				if (usedLocation == null) {
					blockLocation = null;
					flyLocation = null;
					finalLocation = null;
					locationList = new ArrayList<>();
					currentId = 0;

					// With the queue empty after work, plan one return flight home; lastFly keeps
					// this from repeating.
					if (blockLocations.isEmpty() && !lastFly) {
						if (working) {
							lastFly = true;

							finalLocation = defaultLocation;
							usedLocation = armorStand.getLocation();
						}
					}
					// A queued block overrides the return plan, and the target is 2 blocks above a
					// randomly chosen block.
					if (!blockLocations.isEmpty()) {
						blockLocation = blockLocations
								.get(ThreadLocalRandom.current().nextInt(blockLocations.size()));

						finalLocation = blockLocation.clone().add(0, 2, 0);
						usedLocation = armorStand.getLocation();
					} else if (usedLocation == null) {
						working = false;
					}

				} else {
					if (currentId == locationList.size()) {
						if (currentId == 0) {
							final Location validLocation = armorStand.getLocation();
							final double maxDistance = validLocation
									.distance(lastFly ? finalLocation.clone() : finalLocation.clone().add(0.5, 0, 0.5));
							final double flySpeed = lastFly
									? Main.getInstance().getConfiguration().getDouble("RobotSettings.FlySpeed.Last")
									: Main.getInstance().getConfiguration().getDouble("RobotSettings.FlySpeed.Pending");

							final Vector vector = getVector(validLocation.clone(),
									lastFly ? finalLocation.clone() : finalLocation.clone().add(0.5, 0, 0.5));

							// Points lie flySpeed apart on a straight line: distance 5 at speed
							// 0.5 gives 11 points, 0 through 5, the first being the start itself.
							for (double distance = 0; distance <= maxDistance; distance += flySpeed) {
								final Location location = validLocation.clone()
										.add(vector.clone().normalize().multiply(distance));
								locationList.add(location);
							}
						} else {
							// Skipped on the return flight, where finalLocation is defaultLocation
							// itself.
							if (!finalLocation.equals(defaultLocation) && blockLocation != null) {
								final Location validLocation = armorStand.getLocation();
								final double maxDistance = validLocation
										.distance(blockLocation.clone().add(0.5, 0, 0.5));
								final double blockDistance = 0.5;
								final Vector vector = getVector(validLocation.clone(),
										blockLocation.clone().add(0.5, 0, 0.5));

								// On each waiting tick, draws a particle beam every 0.5 blocks
								// from the stand to the block's centre.
								for (double distance = 0; distance <= maxDistance; distance += blockDistance) {
									final Location location = validLocation.clone()
											.add(vector.clone().normalize().multiply(distance));
									particle.sendParticle(Bukkit.getOnlinePlayers(), EnumParticle.SPELL_MOB, true,
											location.getWorld(), (float) location.getX(), (float) location.getY(),
											(float) location.getZ(), 0, 0, 0, 0, 1);
								}

								// The block is restored and dequeued only on the first waiting
								// tick.
								if (waitId == 0) {
									updateBlock(blockLocation);

									if (blockLocations.contains(blockLocation)) {
										blockLocations.remove(blockLocation);
									}
								}
							}
							waitId++;
							// Arriving home ends the work cycle.
							if (lastFly) {
								lastFly = false;
								working = false;
							}
							// After WaitTicks ticks the trip is cleared, so the next tick plans a
							// new one.
							if (waitId == Main.getInstance().getConfiguration().getInteger("RobotSettings.WaitTicks")) {
								usedLocation = null;
								waitId = 0;
								currentId = 0;
								locationList.clear();
							}
						}
					} else {
						// Once currentId reaches the list size, the arrival branch runs instead.
						final Location nextLocation = locationList.get(currentId);
						currentId++;
						if (currentId > locationList.size()) {
							currentId = locationList.size();
						}
						armorStand.teleport(nextLocation);
					}
				}
			}
		}.runTaskTimer(Main.getInstance(), 1L, 1L);
	}

	/**
	 * Turns a direction held in a Location's x, y, z into a head pose: (0,0,1) gives pitch 0 and
	 * yaw π, and (0,1,0) gives pitch -π/2.
	 */
	@Override
	public EulerAngle getAngle(Location dir) {
		final double xzLength = Math.sqrt(dir.getX() * dir.getX() + dir.getZ() * dir.getZ());
		final double pitch = Math.atan2(xzLength, dir.getY()) - Math.PI / 2d;
		final double yaw = -Math.atan2(dir.getX(), dir.getZ()) + Math.PI;
		return new EulerAngle(pitch, yaw, 0);
	}

	/**
	 * Raw difference from minus to, not normalized.
	 */
	@Override
	public Vector getVector(Location from, Location to) {
		return new Vector(to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ());
	}

	@Override
	public void remove() {
		updateTask.cancel();
		particleTask.cancel();
		floatTask.cancel();
		checkTask.cancel();
		armorStand.remove();
	}

	/**
	 * Sets the block from the configured legacy type and data through fromLegacy, then forces
	 * wheat, or crops with data 7, to its maximum age. Below version 13 the block is left
	 * unchanged.
	 */
	@Override
	public void updateBlock(Location linkedLocation) {
		final Material material = Main.getInstance().getConfiguration().getLinkedBlockType(linkedLocation, name);
		final int dataId = Main.getInstance().getConfiguration().getLinkedBlockDataId(linkedLocation, name);
		if (versionId >= 13) {
			linkedLocation.getBlock().setBlockData(Bukkit.getUnsafe().fromLegacy(material, (byte) dataId));
			BlockData blockData = linkedLocation.getBlock().getBlockData();
			if (blockData instanceof Ageable) {
				if (material.name().equals("WHEAT") || material.name().equals("LEGACY_WHEAT")
						|| material.name().equals("LEGACY_CROPS") && dataId == 7
						|| material.name().equals("CROPS") && dataId == 7) {
					Ageable ageable = (Ageable) blockData;
					ageable.setAge(ageable.getMaximumAge());
					linkedLocation.getBlock().setBlockData(ageable);
				}
			}
		}
	}
}
