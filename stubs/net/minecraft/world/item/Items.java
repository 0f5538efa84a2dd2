// Host stand-in (Minecraft 1.20.1): the items the mod names, each registered under its minecraft: id,
// plus a few the host's world uses (emerald, cobblestone, dirt); tools and weapons are tagged forge:tools.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Registers only the items listed here, where the game registers every vanilla item, and puts
 * tools and weapons in a tag by item class as they register, where the game reads its tags from
 * data files.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item());
    public static final Item f_42383_ = register("iron_sword", new TieredItem(6f, 5f));
    public static final Item f_42384_ = register("iron_shovel", new TieredItem(6f, 1.5f));
    public static final Item f_42385_ = register("iron_pickaxe", new TieredItem(6f, 1f));
    public static final Item f_42386_ = register("iron_axe", new TieredItem(6f, 6f));
    public static final Item f_42387_ = register("iron_hoe", new TieredItem(6f, 0f));
    public static final Item f_42468_ = register("iron_helmet", new ArmorItem(EquipmentSlot.HEAD));
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST));
    public static final Item f_42470_ = register("iron_leggings", new ArmorItem(EquipmentSlot.LEGS));
    public static final Item f_42471_ = register("iron_boots", new ArmorItem(EquipmentSlot.FEET));
    public static final Item f_42388_ = register("diamond_sword", new TieredItem(8f, 6f));
    public static final Item f_42389_ = register("diamond_shovel", new TieredItem(8f, 2.5f));
    public static final Item f_42390_ = register("diamond_pickaxe", new TieredItem(8f, 2f));
    public static final Item f_42391_ = register("diamond_axe", new TieredItem(8f, 7f));
    public static final Item f_42392_ = register("diamond_hoe", new TieredItem(8f, 0f));
    public static final Item f_42472_ = register("diamond_helmet", new ArmorItem(EquipmentSlot.HEAD));
    public static final Item f_42473_ = register("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST));
    public static final Item f_42474_ = register("diamond_leggings", new ArmorItem(EquipmentSlot.LEGS));
    public static final Item f_42475_ = register("diamond_boots", new ArmorItem(EquipmentSlot.FEET));
    public static final Item f_42393_ = register("netherite_sword", new TieredItem(9f, 7f));
    public static final Item f_42394_ = register("netherite_shovel", new TieredItem(9f, 3.5f));
    public static final Item f_42395_ = register("netherite_pickaxe", new TieredItem(9f, 3f));
    public static final Item f_42396_ = register("netherite_axe", new TieredItem(9f, 8f));
    public static final Item f_42397_ = register("netherite_hoe", new TieredItem(9f, 0f));
    public static final Item f_42480_ = register("netherite_helmet", new ArmorItem(EquipmentSlot.HEAD));
    public static final Item f_42481_ = register("netherite_chestplate", new ArmorItem(EquipmentSlot.CHEST));
    public static final Item f_42482_ = register("netherite_leggings", new ArmorItem(EquipmentSlot.LEGS));
    public static final Item f_42483_ = register("netherite_boots", new ArmorItem(EquipmentSlot.FEET));
    public static final Item f_42740_ = register("shield", new Item());
    public static final Item f_42517_ = register("book", new Item());
    public static final Item f_42436_ = register("golden_apple", new Item());
    public static final Item f_42402_ = register("feather", new Item());
    public static final Item f_42648_ = register("rabbit_foot", new Item());

    static {
        // Registered but held in no field, unlike the game, where each of these items has its own
        // field.
        register("emerald", new Item());
        register("cobblestone", new Item());
        register("dirt", new Item());
    }

    private static Item register(String id, Item item) {
        // Host data: tools and weapons are in the forge:tools tag.
        if (item instanceof TieredItem) BuiltInRegistries.f_257033_.tag(ResourceLocation.parse("forge:tools"), item);
        return BuiltInRegistries.f_257033_.register(id, item);
    }

    /** Makes sure the items are registered. */
    public static void bootstrap() {
    }
}
