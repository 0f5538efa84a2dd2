/*
 * Boots the kcraftlvls mod. The constructor adds two lifecycle listeners to the mod event bus,
 * hands the KCItems register to that bus, registers the common and client config specs, and puts
 * the instance on the Forge event bus. Later, common setup queues network registration and reloads
 * the common config, and capability registration declares KCPlayerData.
 */
package com.zalvevio.kcraftlvls;

import com.zalvevio.kcraftlvls.config.KCConfig;
import com.zalvevio.kcraftlvls.item.KCItems;
import com.zalvevio.kcraftlvls.network.KCNetwork;
import com.zalvevio.kcraftlvls.player.KCPlayerData;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("kcraftlvls")
public class ZalveVioLevels {
    public static final String MODID = "kcraftlvls";

    public ZalveVioLevels() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        modBus.addListener(this::onCommonSetup);
        modBus.addListener(this::onRegisterCapabilities);

        KCItems.ITEMS.register(modBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, KCConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, KCConfig.CLIENT_SPEC);

        MinecraftForge.EVENT_BUS.register(this);
    }

    private void onCommonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers KCNetwork.register so it runs on the main thread rather than on the
        // parallel setup worker.
        event.enqueueWork(KCNetwork::register);
        // The common config is loaded by now: refill an emptied extra item list and save the file.
        KCConfig.reloadCommonConfig();
    }

    private void onRegisterCapabilities(final RegisterCapabilitiesEvent event) {
        event.register(KCPlayerData.class);
    }
}
