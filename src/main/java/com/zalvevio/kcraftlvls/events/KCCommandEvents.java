/*
 * Registers the level commands from KCLevelCommand with the command dispatcher each time Forge
 * fires its command registration event.
 */
package com.zalvevio.kcraftlvls.events;

import com.zalvevio.kcraftlvls.commands.KCLevelCommand;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kcraftlvls")
public class KCCommandEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        KCLevelCommand.register(event.getDispatcher());
    }
}
