// Host stand-in (Minecraft 1.20.1): a player: name, inventory, hunger, game mode.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>("player");
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public final String name;
    public boolean creative;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();

    protected Player(Level level, String name, UUID uuid) {
        super(TYPE, level, uuid);
        this.name = name;
        defineAttribute(Attributes.f_22276_, 20.0);
        defineAttribute(Attributes.f_22281_, 1.0);
        defineAttribute(Attributes.f_22283_, 4.0);
        defineAttribute(Attributes.f_22279_, 0.1);
        defineAttribute(Attributes.f_22284_, 0.0);
        defineAttribute(Attributes.f_22286_, 0.0);
        defineAttribute(ForgeMod.BLOCK_REACH.get(), 4.5);
        defineAttribute(ForgeMod.ENTITY_REACH.get(), 3.0);
    }

    public abstract void m_5661_(Component message, boolean actionBar); // displayClientMessage

    public Inventory m_150109_() { // getInventory
        return inventory;
    }

    /** Throws the stack out of the player into the level. */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) { // drop
        // Ignores includeThrowerName and spawns no item entity, unlike the game.
        m_9236_().drop(stack, m_20185_(), m_20186_() + 1.3, m_20189_());
    }

    public FoodData m_36324_() { // getFoodData
        return foodData;
    }

    /** hasCorrectToolForDrops: a block that needs a tool kind drops only for a held tool of that kind. */
    public boolean m_36298_(BlockState state) {
        // Matches the held item's id suffix (iron_pickaxe for pickaxe), where the game asks the
        // item itself.
        String tool = state.block().tool;
        return tool == null || BuiltInRegistries.f_257033_.m_7981_(m_21205_().m_41720_()).m_135815_().endsWith("_" + tool);
    }

    public boolean m_7500_() { // isCreative
        return creative;
    }

    /**
     * Always false, unlike the game, which checks the spectator game mode.
     */
    public boolean m_5833_() { // isSpectator
        return false;
    }
}
