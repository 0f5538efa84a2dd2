// Host stand-in: a chest block entity of the Lootr mod, as the game driver places it (only its class name matters).
package host.lootr;

import net.minecraft.world.level.block.entity.BlockEntity;

public class LootrChestBlockEntity extends BlockEntity {
}
