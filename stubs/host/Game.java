// Host stand-in (Minecraft 1.20.1 + Forge): the game driver. It loads the mod as Forge does, runs an integrated
// server with one level and the local client, and turns player actions into the events the game would fire.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public class Game {
    private static Game instance;

    public final List<Object> mods = new ArrayList<>();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld = server.level("minecraft:overworld");
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final Minecraft client = Minecraft.m_91087_();
    private final Map<String, Integer> opLevels = new HashMap<>();
    private final Map<String, CompoundTag[]> saved = new HashMap<>();
    private final Map<String, UUID> uuids = new HashMap<>();
    private final Map<String, Block> blocks = Map.of(
            "stone", new Block("stone", item("cobblestone"), "pickaxe"), "dirt", new Block("dirt", item("dirt"), null));
    private String localName;
    public int mouseX, mouseY;

    /**
     * Starts the game once per run (Forge loads a mod once): finds each mod by its META-INF/mods.toml, constructs
     * its @Mod class, registers its @Mod.EventBusSubscriber classes, loads its configs from configDir, posts the
     * setup events and starts the server. Extra mod ids given count as loaded too.
     */
    public static synchronized Game boot(Path configDir, Set<String> otherMods) throws Exception {
        if (instance == null) {
            FMLPaths.CONFIGDIR.set(configDir);
            ModList.get().setLoadedMods(otherMods);
            instance = new Game();
            instance.load();
        }
        return instance;
    }

    private void load() throws Exception {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ClassLoader loader = Game.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            String modId = toml.<List<Config>>get("mods").get(0).get("modId");
            List<Class<?>> classes = scan(url, loader);
            ModLoadingContext.get().setActiveMod(modId);
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) mods.add(c.getConstructor().newInstance());
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                // The game plays a client with its integrated server, so CLIENT subscribers load too.
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))) {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
        }
        ConfigTracker.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        ConfigTracker.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        modBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        keyMappings.addAll(keys.mappings);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** The classes beside a mods.toml (a classes folder or a jar) that carry Forge's @Mod annotations. */
    private static List<Class<?>> scan(URL modsToml, ClassLoader loader) throws Exception {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                for (var entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class") && annotated(jar.getInputStream(entry).readAllBytes())) names.add(entry.getName());
                }
            }
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                    if (annotated(Files.readAllBytes(p))) names.add(root.relativize(p).toString());
                }
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name.replace('\\', '/').replace('/', '.').replaceAll("\\.class$", ""), false, loader));
        }
        return classes;
    }

    private static boolean annotated(byte[] classFile) {
        return new String(classFile, StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod");
    }

    /** The game reloads a config whose file changed. */
    public void reloadConfigs() {
        ConfigTracker.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        ConfigTracker.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
    }

    public static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
    }

    // ---- players ----

    /** A player joins with an op level; what the game saved for them at their last logout is loaded back. */
    public ServerPlayer join(String name, int opLevel) {
        opLevels.put(name, opLevel);
        ServerPlayer player = new ServerPlayer(overworld, name, uuids.computeIfAbsent(name, n -> UUID.randomUUID()));
        player.setPos(0.5, 64, 0.5);
        player.gatherCapabilities();
        CompoundTag[] save = saved.get(name);
        if (save != null) {
            player.setPersistentData(save[1].m_6426_());
            player.deserializeCaps(save[0]);
        }
        if (client.f_91074_ == null && (localName == null || localName.equals(name))) {
            localName = name;
            client.f_91074_ = new LocalPlayer(player);
        }
        server.m_6846_().players.add(player);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, overworld, save != null));
        overworld.addEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " online");
        return player;
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        saved.put(player.name, new CompoundTag[]{player.serializeCaps(), player.getPersistentData().m_6426_()});
        server.m_6846_().players.remove(player);
        player.m_9236_().removeEntity(player);
        player.invalidateCaps();
        if (isLocal(player)) {
            client.f_91080_ = null;
            client.f_91074_ = null;
        }
    }

    private boolean isLocal(ServerPlayer player) {
        return client.f_91074_ != null && client.f_91074_.server == player;
    }

    /** The player dies and respawns as a new player object, as Forge does it. */
    public ServerPlayer dieAndRespawn(ServerPlayer old) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(old, new DamageSource(null, null)));
        ServerPlayer player = new ServerPlayer(overworld, old.name, old.m_20148_());
        player.setPos(0.5, 64, 0.5);
        player.gatherCapabilities();
        CompoundTag persisted = old.getPersistentData();
        if (persisted.m_128441_(Player.PERSISTED_NBT_TAG)) {
            player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted.m_128469_(Player.PERSISTED_NBT_TAG).m_6426_());
        }
        old.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        List<ServerPlayer> players = server.m_6846_().players;
        players.set(players.indexOf(old), player);
        old.m_9236_().removeEntity(old);
        overworld.addEntity(player);
        if (isLocal(old)) client.f_91074_ = new LocalPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void changeDimension(ServerPlayer player, String dimension) {
        player.m_9236_().removeEntity(player);
        ServerLevel to = server.level(dimension);
        player.setLevel(to);
        to.addEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    /** A chat line: "/..." runs as that player's command with their op level; a refused one comes back in red. */
    public void chat(ServerPlayer player, String line) {
        if (!line.startsWith("/")) {
            server.m_6846_().players.forEach(p -> p.see("chat: <" + player.name + "> " + line));
            return;
        }
        try {
            commands.execute(line.substring(1), new CommandSourceStack(player, opLevels.getOrDefault(player.name, 0), server));
        } catch (CommandSyntaxException e) {
            player.see("error (red): " + e.getMessage());
        }
        showParticles();
    }

    private void showParticles() {
        for (ServerLevel level : server.levels.values()) {
            if (level.particlesSent == 0) continue;
            for (Entity e : level.entities()) {
                if (e instanceof ServerPlayer p) p.see("particles: " + level.particlesSent);
            }
            level.particlesSent = 0;
        }
    }

    // ---- world actions ----

    public Mob newMob(String type, double maxHealth, double x, double y, double z) {
        Mob mob = type.equals("villager") ? new AbstractVillager(new EntityType<>(type), overworld, maxHealth)
                : new Mob(new EntityType<>(type), overworld, maxHealth);
        mob.setPos(x, y, z);
        mob.gatherCapabilities();
        return mob;
    }

    /** A mob spawns (not from disk). */
    public Mob spawn(Mob mob) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, overworld, false));
        overworld.addEntity(mob);
        return mob;
    }

    /** A mob is loaded from disk with the persistent data it was saved with. */
    public Mob loadFromDisk(Mob mob, CompoundTag persistentData) {
        mob.setPersistentData(persistentData);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, overworld, true));
        overworld.addEntity(mob);
        return mob;
    }

    /** A chunk loads with the mobs saved in it. */
    public void loadChunk(int chunkX, int chunkZ, Mob... mobs) {
        for (Mob mob : mobs) overworld.addEntity(mob);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(new ChunkAccess(new ChunkPos(chunkX, chunkZ)), overworld));
    }

    /** The player hits the target with the held item, in melee or with an arrow the player shot. */
    public void attack(ServerPlayer player, LivingEntity target, boolean projectile) {
        float damage = (float) player.m_21051_(Attributes.f_22281_).m_22135_();
        if (player.m_21205_().m_41720_() instanceof TieredItem tool) damage += tool.attackBonus;
        Entity direct = projectile ? new Projectile(new EntityType<>("arrow"), overworld, player) : player;
        hurt(target, new DamageSource(player, direct), damage);
        showParticles();
    }

    /** A mob hits the player. */
    public void mobHurts(LivingEntity mob, ServerPlayer player, float amount) {
        hurt(player, new DamageSource(mob, mob), amount);
    }

    /** A target that has died can't be hurt: no hurt, death or loot follows. */
    private void hurt(LivingEntity target, DamageSource source, float amount) {
        if (target.m_21223_() <= 0) {
            tell(source.m_7639_(), target, name(target) + " is dead");
            return;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) target.m_6703_(attacker);
        LivingHurtEvent event = new LivingHurtEvent(target, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        target.m_21153_(target.m_21223_() - event.getAmount());
        String line = String.format("%s took %.2f damage (%.1f/%.1f)", name(target), event.getAmount(), target.m_21223_(), target.m_21233_());
        tell(source.m_7639_(), target, line);
        if (target.m_21223_() > 0 || target instanceof Player) return;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(target, source));
        target.m_9236_().removeEntity(target);
        LootingLevelEvent looting = new LootingLevelEvent(target, source, 0);
        MinecraftForge.EVENT_BUS.post(looting);
        tell(source.m_7639_(), target, name(target) + " died; loot rolled with looting " + looting.getLootingLevel());
    }

    private static void tell(Entity a, Entity b, String line) {
        if (a instanceof ServerPlayer p) p.see(line);
        if (b instanceof ServerPlayer p && b != a) p.see(line);
    }

    private static String name(Entity e) {
        return e instanceof Player p ? p.name : (e.m_7770_() != null ? e.m_7770_() : e.m_6095_().m_20676_()).getString();
    }

    public void hold(ServerPlayer player, ItemStack stack) {
        equip(player, EquipmentSlot.MAINHAND, stack);
    }

    /** What is in a slot changes; the game notices it and posts the change. */
    public void equip(ServerPlayer player, EquipmentSlot slot, ItemStack stack) {
        ItemStack old = player.m_6844_(slot);
        player.m_8061_(slot, stack);
        MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(player, slot, old, stack));
        player.see(slot + ": " + player.m_6844_(slot) + ", inventory: " + player.m_150109_().items.stream().filter(s -> !s.m_41619_()).toList());
    }

    /**
     * The player mines a block at pos with the held item: the break speed, then the break and the block's drops
     * (only with the tool the block needs). The local client drives the break progress with its own break speed,
     * and the server accepts the break no faster than its own, so the slower of the two is the speed.
     */
    public float mine(ServerPlayer player, String block, BlockPos pos) {
        BlockState state = new BlockState(blocks.get(block));
        float speed = player.m_21205_().m_41720_() instanceof TieredItem tool ? tool.miningSpeed : 1.0f;
        PlayerEvent.BreakSpeed breakSpeed = new PlayerEvent.BreakSpeed(player, speed);
        MinecraftForge.EVENT_BUS.post(breakSpeed);
        float newSpeed = breakSpeed.getNewSpeed();
        if (isLocal(player)) {
            PlayerEvent.BreakSpeed clientSpeed = new PlayerEvent.BreakSpeed(client.f_91074_, speed);
            MinecraftForge.EVENT_BUS.post(clientSpeed);
            newSpeed = Math.min(newSpeed, clientSpeed.getNewSpeed());
        }
        player.see(String.format("mining speed: %.3f", newSpeed));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(overworld, pos, state, player));
        if (player.m_36298_(state)) Block.m_49881_(state, overworld, pos, overworld.m_7702_(pos), player, player.m_21205_());
        return newSpeed;
    }

    /** Right-click on an entity with the main hand; a villager then shows its trades. */
    public void rightClick(ServerPlayer player, Entity target) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
        if (target instanceof AbstractVillager villager) {
            for (MerchantOffer offer : villager.m_6616_()) {
                player.see("offer: " + offer.m_45358_() + " (base " + offer.m_45352_().m_41613_() + ") for " + offer.m_45368_());
            }
        }
    }

    public void rightClickBlock(ServerPlayer player, BlockPos pos) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
    }

    public void placeBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        overworld.setBlockEntity(pos, blockEntity);
    }

    /** The player ticks n times, adding exhaustion each tick as running would. */
    public void tick(ServerPlayer player, int n, float exhaustionPerTick) {
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.f_19797_++;
            player.m_36324_().m_38703_(exhaustionPerTick);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    // ---- client ----

    /** A key pressed in game: an open screen gets it, else the key mappings, then the client tick runs. */
    public void key(int keyCode) {
        Screen screen = client.f_91080_;
        if (screen != null) {
            screen.m_7933_(keyCode, 0, 0);
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == keyCode) mapping.click();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Clicks the button with that label on the open screen, where the game's mouse would. */
    public boolean click(String label) {
        Screen screen = client.f_91080_;
        if (screen == null) return false;
        for (Button b : screen.widgets()) {
            if (b.f_93624_ && b.m_6035_().getString().equals(label)) return screen.m_6375_(b.x + b.width / 2.0, b.y + b.height / 2.0, 0);
        }
        return false;
    }

    /** The game's left click: the open screen gets it at the mouse position. */
    public boolean clickAtMouse() {
        Screen screen = client.f_91080_;
        return screen != null && screen.m_6375_(mouseX, mouseY, 0);
    }

    /** Draws the HUD (the Post event of each of the game's overlays) and the open screen at the GUI size and saves it as PNG. */
    public void render(Path png) throws IOException {
        BufferedImage image = new BufferedImage(client.m_91268_().m_85445_(), client.m_91268_().m_85446_(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        g.m_280509_(0, 0, image.getWidth(), image.getHeight(), 0xFF6A8CBF);
        g.m_280509_(0, image.getHeight() * 2 / 3, image.getWidth(), image.getHeight(), 0xFF5D8A3A);
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, overlay.type()));
        if (client.f_91080_ != null) client.f_91080_.m_88315_(g, mouseX, mouseY, 0f);
        ImageIO.write(image, "png", png.toFile());
    }

    /** The client builds the tooltip of an item: its name, then what listeners add. */
    public List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>(List.of(Component.m_237113_(stack.m_41720_().toString())));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, client.f_91074_, lines));
        return lines.stream().map(Component::getString).toList();
    }

    /** The client renders a mob; returns what the renderer received (the name tag, quads and texts). */
    public List<String> renderMob(LivingEntity mob) {
        MultiBufferSource.Recorder buffers = new MultiBufferSource.Recorder();
        PoseStack pose = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(mob, pose, buffers, 0xF000F0));
        List<String> drawn = new ArrayList<>();
        if (mob.m_20151_() && mob.m_7770_() != null) drawn.add("name tag \"" + mob.m_7770_().getString() + "\"");
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(mob, pose, buffers, 0xF000F0));
        drawn.addAll(buffers.describe());
        return drawn;
    }
}
