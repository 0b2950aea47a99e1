/*
 * Tests the plug-in end to end on the stub server, one fresh server per test. Each test builds a
 * world called "world" with an Admin who holds alvobex.admin and a Guest who holds nothing, then
 * loads and enables the plug-in on a JUnit temporary data folder. Commands go in through
 * dispatchCommand. Results are read back from the messages each sender collects, from config.yml
 * on disk and from the world's entities, and from the particles players are sent while server.tick
 * advances the robots' tasks. Main.getInstance() and message() only work once the plug-in has been
 * enabled.
 */
package AlvoBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class AlvoBexTest {

	/**
	 * Expected head texture: the default RobotSettings hold it, and each spawned robot's helmet
	 * carries it on 1.16.5.
	 */
	static final String TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDhkNmUzMzVkN2E1NjE4Njg5OWQzOGMzYzZiMjViNTA1MWQ1NTUxNGY1N2JmYjNkZDFmNzExZjFmZmQ4OTQ3ZiJ9fX0=";

	/**
	 * Fresh and empty for each test, so config.yml is absent unless a test writes it before
	 * loading.
	 */
	@TempDir
	File dataFolder;
	Server server;
	World world;
	Player admin, guest;
	ConsoleCommandSender console;

	/**
	 * The version string picks the code path the plug-in takes: 1.16.5 gives block data and
	 * PLAYER_HEAD, while 1.12.2 gives legacy ids and SKULL_ITEM.
	 */
	void create(String version) {
		server = new Server(version);
		world = server.createWorld("world");
		admin = server.addPlayer("Admin", new Location(world, 0, 64, 0), "alvobex.admin");
		guest = server.addPlayer("Guest", new Location(world, 0, 64, 0));
		console = server.getConsoleSender();
	}

	/**
	 * Tests that must place files in the data folder before loading call create, then load and
	 * enable themselves.
	 */
	void start(String version) throws Exception {
		create(version);
		server.loadPlugin(dataFolder);
		server.enablePlugin();
	}

	/**
	 * The list is cleared first, so it holds only this line's replies; it is live, so compare it
	 * before the next call.
	 */
	List<String> answer(Player player, String line) {
		player.messages.clear();
		server.dispatchCommand(player, line);
		return player.messages;
	}

	/**
	 * Expected text comes from the plug-in's own loaded messages, with %name% replaced; an empty
	 * name suits messages without the placeholder.
	 */
	String message(String key, String name) {
		return Main.getInstance().getConfiguration().getMessage(key).replace("%name%", name);
	}

	/**
	 * Removed stands are dropped by getEntities, and the size checks show players are not listed,
	 * so this counts live robots only.
	 */
	List<Entity> robots() {
		return world.getEntities();
	}

	@Test
	void startRemovesLeftoversWritesDefaultsAndSpawnsSavedRobots() throws Exception {
		create("1.16.5");
		Files.write(new File(dataFolder, "config.yml").toPath(), "FarmRobots:\n  Bob:\n    Location: {World: world, X: 2.0, Y: 65.0, Z: -3.0}\n".getBytes());
		// A stand whose name has the robot prefix but an unsaved name; after enabling, only Bob's
		// stand remains.
		world.spawn(new Location(world, 9, 9, 9), ArmorStand.class).setCustomName("§cAlvoBex: §eOld");
		server.loadPlugin(dataFolder);
		server.enablePlugin();
		assertEquals(1, robots().size());
		assertEquals("§cAlvoBex: §eBob", robots().get(0).getCustomName());
		assertEquals(new Location(world, 2, 65, -3), robots().get(0).getLocation());
		// Read with plain SnakeYAML to check what was really written, including the defaults the
		// plug-in filled in.
		Map<String, Map<String, Object>> saved = new Yaml().load(new FileReader(new File(dataFolder, "config.yml")));
		assertEquals(Set.of("Prefix", "Permission", "Messages", "RobotSettings", "FarmRobots"), saved.keySet());
		assertEquals(18, saved.get("Messages").size());
		assertEquals("{Texture=" + TEXTURE + ", WaitTicks=40, FlySpeed={Pending=0.1, Last=0.2}}", saved.get("RobotSettings").toString());
	}

	@Test
	void helpForPlayerAndConsole() throws Exception {
		start("1.16.5");
		assertEquals(List.of("§7[§cAlvoBex§7] §7/§7farmrobot §cadd <name> §7| §cAdd Robot", message("BlockLink", ""), message("UnBlockLink", ""),
				message("List", ""), message("Remove", ""), message("Reload", "")), answer(admin, "farmrobot"));
		// The console gets only Remove, List and Reload, not the add and link lines that the admin
		// sees.
		server.dispatchCommand(console, "alvobex");
		assertEquals(List.of(message("Remove", ""), message("List", ""), message("Reload", "")), console.messages);
	}

	@Test
	void addSavesAndSpawnsARobot() throws Exception {
		start("1.16.5");
		assertEquals(List.of("§7[§cAlvoBex§7] §7Robot with Name: §cBob §7added."), answer(admin, "alvobex add Bob"));
		assertEquals(new Location(world, 0, 64, 0), Main.getInstance().getConfiguration().getRobotLocation("Bob"));
		assertTrue(Files.readAllLines(new File(dataFolder, "config.yml").toPath()).contains("  Bob:"));
		// Shows the robot spawns at the admin's position as an invisible small marker stand
		// wearing the textured head.
		assertEquals("§cAlvoBex: §eBob at world 0.0 64.0 0.0 invisible small marker, helmet 1 PLAYER_HEAD:0 named \"\" textures " + TEXTURE, robots().get(0).toString());
		// A duplicate name is refused and spawns no second stand.
		assertEquals(List.of(message("DoesAlreadyExist", "Bob")), answer(admin, "alvobex add Bob"));
		assertEquals(1, robots().size());
	}

	@Test
	void linkAddsTheBlockAtThePlayersFeet() throws Exception {
		start("1.16.5");
		server.dispatchCommand(admin, "alvobex add Bob");
		admin.teleport(new Location(world, 3.5, 64, 5.7));
		// The position 3.5, 64, 5.7 is stored floored to the block 3:64:5, followed by type and
		// data.
		assertEquals(List.of(message("BlockLinked", "Bob")), answer(admin, "alvobex link WHEAT 7 Bob"));
		assertEquals(List.of("world:3:64:5:WHEAT:7"), Main.getInstance().getConfig().getStringList("FarmRobots.Bob.LinkedLocations"));
		assertEquals(List.of(message("LinkDoesAlreadyExist", "Bob")), answer(admin, "alvobex link WHEAT 7 Bob"));
		assertEquals(List.of(message("DoesNotExist", "Amy")), answer(admin, "alvobex link WHEAT 7 Amy"));
		// A different block, so the refusal below comes from the unknown type, not from a
		// duplicate link.
		admin.teleport(new Location(world, 4, 64, 5));
		assertEquals(List.of(message("WrongBlockType", "")), answer(admin, "alvobex link NOBLOCK 0 Bob"));
		assertEquals(1, Main.getInstance().getConfig().getStringList("FarmRobots.Bob.LinkedLocations").size());
	}

	@Test
	void unlinkRemovesTheBlockAtThePlayersFeet() throws Exception {
		start("1.16.5");
		server.dispatchCommand(admin, "alvobex add Bob");
		// Unlinking uses the block at the player's feet; with nothing linked yet it is refused.
		assertEquals(List.of(message("LinkDoesNotExist", "Bob")), answer(admin, "alvobex unlink Bob"));
		server.dispatchCommand(admin, "alvobex link WHEAT 7 Bob");
		assertEquals(List.of(message("DoesNotExist", "Amy")), answer(admin, "alvobex unlink Amy"));
		assertEquals(List.of(message("UnBlockLinked", "Bob")), answer(admin, "alvobex unlink Bob"));
		assertEquals(List.of(), Main.getInstance().getConfig().getStringList("FarmRobots.Bob.LinkedLocations"));
	}

	@Test
	void listNamesTheRobots() throws Exception {
		start("1.16.5");
		server.dispatchCommand(console, "alvobex list");
		// The console may list, and an empty list gets EmptyList rather than an empty sentence.
		assertEquals(List.of(message("EmptyList", "")), console.messages);
		server.dispatchCommand(admin, "alvobex add Bob");
		server.dispatchCommand(admin, "alvobex add Amy");
		// Names come in the order they were added.
		assertEquals(List.of("§7[§cAlvoBex§7] §7The following Robots are available: §aBob§7, §aAmy"), answer(admin, "alvobex list"));
	}

	@Test
	void removeDeletesTheRobotAndStopsIt() throws Exception {
		start("1.16.5");
		server.dispatchCommand(admin, "alvobex add Bob");
		server.dispatchCommand(console, "alvobex remove Bob");
		assertEquals(List.of(message("Removed", "Bob")), console.messages);
		assertFalse(Main.getInstance().getConfiguration().exist("Bob"));
		assertFalse(Files.readAllLines(new File(dataFolder, "config.yml").toPath()).contains("  Bob:"));
		assertEquals(List.of(), robots());
		// Twenty ticks with no particles for the admin show the removed robot's task no longer
		// runs.
		server.tick(20);
		assertEquals(List.of(), admin.particles);
		assertEquals(List.of(message("EmptyList", "")), answer(admin, "alvobex list"));
		assertEquals(List.of(message("DoesNotExist", "Bob")), answer(admin, "alvobex remove Bob"));
	}

	@Test
	void reloadReadsTheEditedFile() throws Exception {
		start("1.16.5");
		File file = new File(dataFolder, "config.yml");
		// Only the prefix is changed on disk; the new prefix in both replies shows reload rebuilds
		// messages from the file.
		Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("Prefix: '&7[&cAlvoBex&7] '", "Prefix: '&aFarm '").getBytes("UTF-8"));
		assertEquals(List.of("§aFarm §eConfiguration §7has been reloaded."), answer(admin, "alvobex reload"));
		assertEquals(List.of("§aFarm §cThe Robot with Name: §7Bob §cdoesn´t exist!"), answer(admin, "alvobex remove Bob"));
	}

	@Test
	void playersWithoutThePermissionGetNoAnswer() throws Exception {
		start("1.16.5");
		// No permission gives no reply at all, not even help.
		assertEquals(List.of(), answer(guest, "alvobex"));
		assertEquals(List.of(), answer(guest, "alvobex add Bob"));
		assertFalse(Main.getInstance().getConfiguration().exist("Bob"));
		assertEquals(List.of(), robots());
	}

	/**
	 * Shared by both server versions. A crop at age 7 is linked, broken to air, and after 200
	 * ticks must be restored with its data, while only players in the same world see the
	 * particles.
	 */
	void robotSetsTheBlockBack(String version, Material material, String helmet) throws Exception {
		start(version);
		// In another world, so it must receive no particles.
		Player far = server.addPlayer("Far", new Location(server.createWorld("nether"), 0, 64, 0));
		server.dispatchCommand(admin, "alvobex add Bob");
		admin.teleport(new Location(world, 3, 64, 5));
		Block block = world.getBlockAt(3, 64, 5);
		block.setBlockData(Bukkit.getUnsafe().fromLegacy(material, (byte) 7));
		server.dispatchCommand(admin, "alvobex link " + material + " 7 Bob");
		block.setBlockData(new BlockData(Material.AIR));
		server.tick(200);
		assertEquals(material + " 7", block.getType() + " " + block.getData());
		assertTrue(admin.particles.containsAll(List.of(Particle.CLOUD, Particle.SPELL_MOB)));
		assertEquals(List.of(), far.particles);
		ArmorStand robot = (ArmorStand) robots().get(0);
		// After working, the robot is back at its start column, x 0 and z 0.
		assertEquals("0.0 0.0", robot.getLocation().getX() + " " + robot.getLocation().getZ());
		assertTrue(robot.getHelmet().toString().startsWith(helmet));
	}

	@Test
	void newRobotSetsTheBlockBack() throws Exception {
		robotSetsTheBlockBack("1.16.5", Material.WHEAT, "1 PLAYER_HEAD:0");
	}

	@Test
	void oldRobotSetsTheBlockBack() throws Exception {
		robotSetsTheBlockBack("1.12.2", Material.CROPS, "1 SKULL_ITEM:3");
	}

	@Test
	void stopRemovesTheRobots() throws Exception {
		start("1.16.5");
		server.dispatchCommand(admin, "alvobex add Bob");
		// Disabling must remove the spawned stands.
		server.disablePlugin();
		assertEquals(List.of(), robots());
	}

	@Test
	void linkEntriesMatchWorldAndBlockCoordinates() throws Exception {
		start("1.16.5");
		World nether = server.createWorld("nether");
		server.dispatchCommand(admin, "alvobex add Bob");
		Configuration configuration = Main.getInstance().getConfiguration();
		// Entries are written directly, bypassing the link command, to test the parsing of
		// world:x:y:z:type:data strings.
		Main.getInstance().getConfig().set("FarmRobots.Bob.LinkedLocations", List.of("world:1:64:3:WHEAT:7", "world:1:64:30:CROPS:5", "nether:1:64:3:CROPS:2"));
		// 1.7, 64.2, 3.9 floors to 1, 64, 3, which matches the first entry.
		assertTrue(configuration.existLink("Bob", new Location(world, 1.7, 64.2, 3.9)));
		assertFalse(configuration.existLink("Bob", new Location(world, 1, 64, 4)));
		assertEquals(Material.WHEAT, configuration.getLinkedBlockType(new Location(world, 1, 64, 3), "Bob"));
		assertEquals(7, configuration.getLinkedBlockDataId(new Location(world, 1, 64, 3), "Bob"));
		// Same coordinates in another world match the nether entry and give its data 2.
		assertEquals(2, configuration.getLinkedBlockDataId(new Location(nether, 1, 64, 3), "Bob"));
		// A different y matches no entry, so the type is null.
		assertNull(configuration.getLinkedBlockType(new Location(world, 1, 65, 3), "Bob"));
		assertEquals(List.of(new Location(world, 1, 64, 3), new Location(world, 1, 64, 30), new Location(nether, 1, 64, 3)), configuration.getLinkedLocations("Bob"));
		// Only the entry in "world" goes; the nether entry at the same coordinates stays.
		configuration.removeLink("Bob", new Location(world, 1, 64, 3));
		assertEquals(List.of("world:1:64:30:CROPS:5", "nether:1:64:3:CROPS:2"), Main.getInstance().getConfig().getStringList("FarmRobots.Bob.LinkedLocations"));
		assertFalse(configuration.existLink("Bob", new Location(world, 1, 64, 3)));
	}

	@Test
	void robotsAreFoundByTheirWholeName() throws Exception {
		start("1.16.5");
		server.dispatchCommand(admin, "alvobex add Bob");
		server.dispatchCommand(admin, "alvobex add Bobby");
		// "Bo" starts both names but is not a robot, so names must match whole.
		assertFalse(Main.getInstance().getConfiguration().exist("Bo"));
		assertEquals(List.of("Bob", "Bobby"), Main.getInstance().getConfiguration().getRobots());
	}
}
