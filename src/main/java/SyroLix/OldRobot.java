/*
 * Drives a floating helper entity that keeps a set of linked blocks in the type and data stored in
 * the plugin's configuration. The constructor spawns an invisible armor stand and starts four
 * repeating synchronous scheduler tasks that share this object's fields. A float task bobs and
 * spins the head while idle or aims it at the target while working, and a particle task emits a
 * cloud at the stand. A check task queues linked blocks whose type or data no longer match the
 * configuration, and an update task flies to a random queued block, restores it through
 * updateBlock, waits, and finally flies back. remove cancels all four tasks and the entity.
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
import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.entity.ArmorStand;
import org.bukkit.material.Crops;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public class OldRobot implements Robot {

    /**
     * Key under which the configuration stores this robot's linked locations and their expected
     * block type and data.
     */
    private String name;
    /**
     * Idle hover point; the float task rewrites it each idle run with the current bobbing height,
     * so a return flight aims at the latest position.
     */
    private Location defaultLocation = null;
    /**
     * Block currently being served, or null while choosing a target or returning; the float task
     * aims the head at it while working.
     */
    private Location blockLocation = null;
    /**
     * True from the moment a block is queued until the return flight lands; while true the float
     * task stops bobbing and only aims the head.
     */
    private boolean working;
    private ArmorStand armorStand;
    private BukkitTask updateTask;
    private BukkitTask checkTask;
    private BukkitTask particleTask;
    private BukkitTask floatTask;
    // Minor part of the server version, e.g. 12 for 1.12.2
    private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
    /**
     * Queue of linked locations that differ from the configuration, filled by the check task and
     * drained by the update task; contains is checked before adding, so a location is queued at
     * most once.
     */
    private List<Location> blockLocations = new ArrayList<>();

    public OldRobot(Location location, String name) {
        defaultLocation = location;
        this.name = name;
        working = false;
        // One particle sender shared by the cloud task and the beam drawn by the update task.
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
        // The helmet is the only visible part, since the stand itself is invisible.
        armorStand.setHelmet(ItemStackUtils.getTexturedItem(1, "", Main.getInstance().getConfiguration().getMessage("RobotSettings.Texture")));
        floatTask = new BukkitRunnable() {
            double maxY = 0.25;
            double minY = -0.25;
            double internalY = 0;
            double currentY = location.getY();
            boolean floating = false;
            // currentSpeed counts 0 to 149 and steers the spin rate currentMultiplier in radians
            // per run.
            int speedAreaMin = 50;
            int speedAreaMax = 100;
            int currentSpeed = 0;
            double currentMultiplier = 0.2;

            @Override
            public void run() {
                if (!working){
                    // Inside 50..100 the rate rises by 0.1 on each multiple of 10 and is capped at
                    // 0.7; elsewhere it falls the same way with a floor of 0.1, e.g. 0.2 at count
                    // 0 drops to the 0.1 floor, then six steps at 50 through 100 bring it to about
                    // 0.7.
                    if (currentSpeed >= speedAreaMin && currentSpeed <= speedAreaMax){
                        if (currentSpeed % 10 == 0)
                            currentMultiplier = currentMultiplier + 0.1;
                        if (currentMultiplier >= 0.7)
                            currentMultiplier = 0.7;
                    }else {
                        if (currentSpeed % 10 == 0)
                            currentMultiplier = currentMultiplier - 0.1;
                        if (currentMultiplier <= 0.1)
                            currentMultiplier = 0.1;
                    }
                    currentSpeed++;
                    if (currentSpeed == 150)
                        currentSpeed = 0;
                    // Only the head's yaw changes, so the head spins around the vertical axis.
                    armorStand.setHeadPose(new EulerAngle(0, (armorStand.getHeadPose().getY() + currentMultiplier), 0));
                    // The stand moves 0.025 per run between -0.25 and +0.25 around the spawn
                    // height, so starting at 0 it sinks for about 10 runs and then swings through
                    // about 20 runs each way.
                    if (floating){
                        currentY = currentY + 0.025;
                        internalY = internalY + 0.025;
                        if (internalY >= maxY){
                            floating = false;
                        }
                    }else {
                        currentY = currentY - 0.025;
                        internalY = internalY - 0.025;
                        if (internalY <= minY){
                            floating = true;
                        }
                    }
                    Location after = new Location(location.getWorld(), location.getX(), currentY, location.getZ());
                    defaultLocation = after;
                    armorStand.teleport(after);
                }else {
                    // While working, the head faces the centre of the target block, or the hover
                    // point on a return flight.
                    if (blockLocation != null){
                        armorStand.setHeadPose(getAngle(blockLocation.clone().add(0.5, 0, 0.5).subtract(armorStand.getLocation())));
                    }else if (working) {
                        armorStand.setHeadPose(getAngle(defaultLocation.clone().add(0.5, 0, 0.5).subtract(armorStand.getLocation())));
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 0, 0);
        particleTask = new BukkitRunnable(){
            @Override
            public void run() {
                // Sent to every online player at the stand's current position.
                particle.sendParticle(Bukkit.getOnlinePlayers(), EnumParticle.CLOUD, true, armorStand.getLocation().getWorld(), (float)armorStand.getLocation().getX(), (float)armorStand.getLocation().getY(), (float)armorStand.getLocation().getZ(), 0, 0, 0, 0, 1);
            }
        }.runTaskTimer(Main.getInstance(), 5, 5);
        checkTask = new BukkitRunnable(){
            @Override
            public void run() {
                // Runs once a second after a one second delay.
                for (Location linkedLocation : Main.getInstance().getConfiguration().getLinkedLocations(name)){
                    Material material = Main.getInstance().getConfiguration().getLinkedBlockType(linkedLocation, name);
                    int dataId = Main.getInstance().getConfiguration().getLinkedBlockDataId(linkedLocation, name);
                    Material blockMaterial = linkedLocation.getBlock().getType();
                    int blockDataId = linkedLocation.getBlock().getData();
                    // The && binds first, so a location is skipped when it already matches its
                    // configured type and data, or when it is already queued.
                    if (material.equals(blockMaterial) && dataId == blockDataId || blockLocations.contains(linkedLocation))
                        continue;
                    blockLocations.add(linkedLocation);
                }
            }
        }.runTaskTimer(Main.getInstance(), 20, 20);
        updateTask = new BukkitRunnable(){
            // usedLocation being null means no trip is active; locationList holds the flight path,
            // currentId the next path index, and waitId the runs spent waiting after arrival.
            Location usedLocation = null;
            Location finalLocation = null;
            Location flyLocation = null;
            boolean lastFly = false;
            List<Location> locationList = new ArrayList<>();
            int currentId = 0;
            int waitId = 0;
            @Override
            public void run() {
                // Any queued block cancels a pending return flight so the robot serves it first.
                if (!blockLocations.isEmpty()){
                    working = true;
                    lastFly = false;
                }
                if (usedLocation == null){
                    blockLocation = null;
                    flyLocation = null;
                    finalLocation = null;
                    locationList = new ArrayList<>();
                    currentId = 0;
                    // With the queue empty after working, one return trip to the hover point is
                    // started and marked by lastFly.
                    if (blockLocations.isEmpty() && !lastFly && working){
                        lastFly = true;
                        finalLocation = defaultLocation;
                        usedLocation = armorStand.getLocation();
                    }
                    // A non-empty queue overrides the return trip; a random queued block is chosen
                    // and the robot hovers 2 above it.
                    if (!blockLocations.isEmpty()){
                        blockLocation = blockLocations.get(ThreadLocalRandom.current().nextInt(blockLocations.size()));
                        finalLocation = blockLocation.clone().add(0, 2, 0);
                        usedLocation = armorStand.getLocation();
                    }else{
                        // Nothing queued and no return trip started, so the robot stays idle.
                        if (usedLocation == null)
                            working = false;
                    }
                }else {
                    // An empty path with currentId 0 means the path still has to be built;
                    // reaching the end of a built path means the robot has arrived.
                    if (currentId == locationList.size()){
                        if (currentId == 0) {
                            // Build the flight path towards the target
                            Location validLocation = armorStand.getLocation();
                            // Block targets are offset by 0.5 on x and z to reach the block
                            // centre, while the hover point is used as stored.
                            double maxDistance = validLocation.distance(lastFly ? finalLocation.clone() : finalLocation.clone().add(0.5, 0, 0.5));
                            double flySpeed = lastFly ? Main.getInstance().getConfiguration().getDouble("RobotSettings.FlySpeed.Last") : Main.getInstance().getConfiguration().getDouble("RobotSettings.FlySpeed.Pending");
                            Vector vector = getVector(validLocation.clone(), lastFly ? finalLocation.clone() : finalLocation.clone().add(0.5, 0, 0.5));
                            double distance = 0.0;
                            // Points are spaced flySpeed apart from the start, e.g. a distance of
                            // 3.0 with speed 1.0 gives points at 0, 1, 2 and 3, one teleport per
                            // run.
                            while (distance <= maxDistance) {
                                Location location = validLocation.clone().add(vector.clone().normalize().multiply(distance));
                                locationList.add(location);
                                distance += flySpeed;
                            }
                        }else{
                            // Only a block trip draws the beam and restores the block; arriving at
                            // the hover point skips this.
                            if (!finalLocation.equals(defaultLocation)){
                                if (blockLocation != null) {
                                    Location validLocation = armorStand.getLocation();
                                    double maxDistance = validLocation.distance(blockLocation.clone().add(0.5, 0, 0.5));
                                    double distance = 0;
                                    double blockDistance = 0.5;
                                    Vector vector = getVector(validLocation.clone(), blockLocation.clone().add(0.5, 0, 0.5));
                                    // Draws a beam of particles every 0.5 from the robot to the
                                    // block centre on every waiting run.
                                    while (distance <= maxDistance) {
                                        Location location = validLocation.clone().add(vector.clone().normalize().multiply(distance));
                                        particle.sendParticle(Bukkit.getOnlinePlayers(), EnumParticle.SPELL_MOB, true, location.getWorld(), (float)location.getX(), (float)location.getY(), (float)location.getZ(), 0, 0, 0, 0, 1);
                                        distance += blockDistance;
                                    }
                                    // The block is restored only on the first waiting run and then
                                    // leaves the queue, so the check task can queue it again if it
                                    // changes later.
                                    if (waitId == 0) {
                                        updateBlock(blockLocation);
                                        if (blockLocations.contains(blockLocation))
                                            blockLocations.remove(blockLocation);
                                    }
                                }
                            }
                            waitId++;
                            // Landing after the return trip ends working, so the float task
                            // resumes bobbing at this point during the wait.
                            if (lastFly){
                                lastFly = false;
                                working = false;
                            }
                            // After waitId reaches the configured WaitTicks, the trip state is
                            // cleared and the next run picks a new target.
                            if (waitId == Main.getInstance().getConfiguration().getInteger("RobotSettings.WaitTicks")){
                                usedLocation = null;
                                waitId = 0;
                                currentId = 0;
                                locationList.clear();
                            }
                        }
                    }else {
                        // Advances one path point per run.
                        Location nextLocation = locationList.get(currentId);
                        currentId++;
                        if (currentId > locationList.size())
                            currentId = locationList.size();
                        armorStand.teleport(nextLocation);
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 1, 1);
    }

    /**
     * Turns a direction into a head pose; the argument is a Location used only as an x, y, z
     * offset.
     */
    public EulerAngle getAngle(Location dir) {
        double xzLength = Math.sqrt(dir.getX() * dir.getX() + dir.getZ() * dir.getZ());
        // A level direction gives atan2(len, 0) = pi/2, so the pitch is 0; a direction straight
        // down gives atan2(0, -1) = pi, so the pitch is pi/2.
        double pitch = Math.atan2(xzLength, dir.getY()) - Math.PI/2;
        // A direction along +z gives atan2(0, 1) = 0, so the yaw is pi.
        double yaw = -Math.atan2(dir.getX(), dir.getZ()) + Math.PI;
        return new EulerAngle(pitch, yaw, 0);
    }

    /**
     * Returns the raw, unnormalized difference to minus from; callers normalize it before scaling
     * by a distance.
     */
    public Vector getVector(Location from, Location to){
        return new Vector(to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ());
    }

    /**
     * Stops all four scheduled tasks before removing the entity they move.
     */
    public void remove(){
        updateTask.cancel();
        particleTask.cancel();
        floatTask.cancel();
        checkTask.cancel();
        armorStand.remove();
    }

    /**
     * Restores a linked block to the type and data the configuration stores for this robot.
     */
    public void updateBlock(Location linkedLocation){
        Material material = Main.getInstance().getConfiguration().getLinkedBlockType(linkedLocation, name);
        int dataId = Main.getInstance().getConfiguration().getLinkedBlockDataId(linkedLocation, name);
        try {
            // Called reflectively since the method is not available on every server version
            linkedLocation.getBlock().getClass().getMethod("setTypeIdAndData", int.class, byte.class, boolean.class).invoke(linkedLocation.getBlock(), material.getId(), (byte) dataId, true);
            // Wheat-type crops are forced to ripe after placement; the CROPS names need data 7,
            // while the WHEAT names match at any data.
            if(linkedLocation.getBlock().getState().getData() instanceof Crops) {
                if (material.name().equals("WHEAT") || material.name().equals("LEGACY_WHEAT") || (material.name().equals("LEGACY_CROPS") && dataId == 7) || (material.name().equals("CROPS") && dataId == 7)) {
                    BlockState state = linkedLocation.getBlock().getState();
                    Crops crops = (Crops) state.getData();
                    crops.setState(CropState.RIPE);
                    state.setData(crops);
                    // Forced update, so the ripe state is written even if the block changed type
                    // meanwhile.
                    state.update(true);
                }
            }
        }catch (Exception e){
            // Any failure, such as the reflective method being absent, is printed and the block is
            // left as it is.
            e.printStackTrace();
        }
    }


}
