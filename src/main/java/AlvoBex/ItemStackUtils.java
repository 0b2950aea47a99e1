/*
 * Builds player-head item stacks that show a custom skin texture. loadUtils must run before
 * getTexturedItem: it picks the head material and data value from the server's minor version, then
 * uses reflection to find the authlib GameProfile and Property constructors and the private
 * profile field of the skull meta. getTexturedItem creates a profile with a random UUID, puts the
 * texture under its textures property and writes that profile straight into the meta's field.
 */
package AlvoBex;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStackUtils {
	
	private static Material headMaterial;
	private static short headData;
	private static Constructor<?> gameProfileConstructor;
	private static Constructor<?> propertyConstructor;
	private static Field profileField;
	
	public static void loadUtils() {
		
		// Takes the second dotted number before the first dash, so "1.12.2-R0.1-SNAPSHOT" gives
		// 12, which selects SKULL_ITEM with data 3, while 13 or above selects PLAYER_HEAD with
		// data 0.
		int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
		headMaterial = Material.getMaterial(versionId >= 13 ? "PLAYER_HEAD" : "SKULL_ITEM");
		headData = (short) (versionId >= 13 ? 0 : 3);
		
		try {
			
			gameProfileConstructor = Class.forName("com.mojang.authlib.GameProfile").getConstructor(UUID.class, String.class);
			propertyConstructor = Class.forName("com.mojang.authlib.properties.Property").getConstructor(String.class, String.class);
			profileField = new ItemStack(headMaterial, 1, headData).getItemMeta().getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			
		} catch (ReflectiveOperationException e) {
			
			e.printStackTrace();
			
		}
		
	}
	
	public static ItemStack getTexturedItem(int amount, String displayName, String texture) {
		
		ItemStack itemStack = new ItemStack(headMaterial, amount, headData);
		SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
		skullMeta.setDisplayName(displayName);
		
		try {
			
			Object profile = gameProfileConstructor.newInstance(UUID.randomUUID(), null);
			Object properties = profile.getClass().getMethod("getProperties").invoke(profile);
			properties.getClass().getMethod("put", Object.class, Object.class).invoke(properties, "textures", propertyConstructor.newInstance("textures", texture));
			profileField.set(skullMeta, profile);
			
		} catch (ReflectiveOperationException e) {
			
			e.printStackTrace();
			
		}
		
		itemStack.setItemMeta(skullMeta);
		return itemStack;
		
	}
	
}
