// Example: plays the game's part for the mod. It boots the host stand-in (stubs/host/Game) with a config folder,
// joins Steve (op) and Alex (not op), then reads one action a line from a file or standard input.
import host.Game;
import host.lootr.LootrChestBlockEntity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Each mob printed by show gets a fixed number from 1 up, kept in the mobs list, and later actions
 * such as attack, hurtby, rightclick and rendermob pick a mob by that number. The acting player
 * can change from one line to the next.
 */
public class Example {
    private static final Map<String, Integer> KEYS = Map.of("escape", 256, "right", 262, "left", 263);
    /**
     * The index plus one is the number shown as "mob #n". An action given 0 or a number above the
     * list size makes get throw IndexOutOfBoundsException, which main prints as an error line.
     */
    private static final List<Mob> mobs = new ArrayList<>();

    /** Args: [input file] [--config DIR] [--mods id,id] */
    public static void main(String[] args) throws Exception {
        // The list is copied into an ArrayList because option removes the flags it consumes, and a
        // list from Arrays.asList is fixed-size, so its remove throws. Whatever is left after both
        // options is treated as the input file.
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        Path config = Path.of(option(rest, "--config", "run/config"));
        // Without --mods, "".split(",") yields one empty string, so the set holds "" and is not
        // empty. A repeated id such as "a,a" makes Set.of throw IllegalArgumentException before
        // boot.
        Set<String> otherMods = Set.of(option(rest, "--mods", "").split(","));
        Game game = Game.boot(config, otherMods);
        // me is the acting player. act can return another player (as, join, die), and the loop
        // keeps whatever it returns.
        ServerPlayer me = game.join("Steve", 4);
        game.join("Alex", 0);
        // With no positional argument left, lines come from standard input. Otherwise the first
        // remaining argument is the file path and any later ones are ignored.
        try (BufferedReader in = new BufferedReader(rest.isEmpty() ? new InputStreamReader(System.in) : new FileReader(rest.get(0)))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                // The line is echoed before it runs, so each output line appears under the action
                // that caused it.
                System.out.println("> " + line);
                try {
                    me = act(game, me, line);
                } catch (RuntimeException e) {
                    // A RuntimeException, such as a bad number, a missing word or an unknown mob
                    // number, only ends that line. me keeps its old value because the assignment
                    // never happened. Checked exceptions, such as an interrupted sleep, still
                    // leave main.
                    System.out.println("! " + e);
                }
            }
        }
    }

    /**
     * Finds the first occurrence of the flag, returns the word after it and removes both words.
     * The value is removed first so that index i still points at the flag. For example, [in.txt,
     * --config, dir] gives i = 1, returns "dir" and leaves [in.txt]. A flag given as the last word
     * makes remove(i + 1) throw.
     */
    private static String option(List<String> args, String name, String fallback) {
        int i = args.indexOf(name);
        if (i < 0) return fallback;
        String value = args.remove(i + 1);
        args.remove(i);
        return value;
    }

    /**
     * Lines starting with "/" go to chat unchanged. Other lines are split on single spaces, so two
     * spaces in a row produce an empty word that later fails to parse. The first word picks the
     * action, and unknown words are chatted as plain text.
     */
    private static ServerPlayer act(Game game, ServerPlayer me, String line) throws Exception {
        if (line.startsWith("/")) {
            game.chat(me, line);
            return me;
        }
        String[] w = line.split(" ");
        switch (w[0]) {
            case "as" -> me = game.player(w[1]);
            // The new player becomes the actor, at level 4 only when the third word is "op", as in
            // "join Bob op".
            case "join" -> me = game.join(w[1], w.length > 2 && w[2].equals("op") ? 4 : 0);
            case "leave" -> game.leave(me);
            // Dying yields a new player object, so me must be replaced or later actions would use
            // the dead one.
            case "die" -> me = game.dieAndRespawn(me);
            case "dimension" -> game.changeDimension(me, w[1]);
            // Layout: spawn TYPE n x y z, for example "spawn zombie 20 0 64 0". Word 1 is the type
            // and words 2 to 5 are the four numbers for newMob.
            case "spawn" -> show(game.spawn(mob(game, w, 1)));
            case "villager" -> {
                // Layout: villager x y z cost..., with the first number for newMob fixed at 20.
                // Each cost word adds one offer of that many emeralds for a book, so "villager 3
                // 64 0 5 2" adds two offers.
                AbstractVillager v = (AbstractVillager) game.newMob("villager", 20, d(w[1]), d(w[2]), d(w[3]));
                for (int i = 4; i < w.length; i++) {
                    v.m_6616_().add(new MerchantOffer(new ItemStack(Game.item("emerald"), Integer.parseInt(w[i])), new ItemStack(Game.item("book"))));
                }
                show(game.spawn(v));
            }
            // Same layout as spawn, then key=int words from word 6 on become the stored tag, as in
            // "load skeleton 20 4 64 4 KC_MobLevel=30".
            case "load" -> show(game.loadFromDisk(mob(game, w, 1), tag(w, 6)));
            case "chunk" -> {
                List<Mob> inChunk = new ArrayList<>();
                // Takes the text after the third space. "chunk " is six characters, so the search
                // from index 6 finds the space after the first coordinate and the next search
                // finds the one after the second. For "chunk 0 0 spider 16 5 64 5" that leaves
                // "spider 16 5 64 5". Groups are split on ";".
                for (String group : line.substring(line.indexOf(' ', line.indexOf(' ', 6) + 1) + 1).split(";")) {
                    // The "- " prefix shifts each group so its words line up with spawn's layout:
                    // the type at index 1 and the tag from index 6.
                    String[] g = ("- " + group.strip()).split(" ");
                    Mob mob = mob(game, g, 1);
                    // The tag is set before loadChunk so the load sees it.
                    mob.setPersistentData(tag(g, 6));
                    inChunk.add(mob);
                }
                game.loadChunk(Integer.parseInt(w[1]), Integer.parseInt(w[2]), inChunk.toArray(Mob[]::new));
                // Mobs are printed only after the chunk load, so names and numbers show what the
                // load changed.
                inChunk.forEach(Example::show);
            }
            case "attack", "shoot" -> game.attack(me, mobs.get(Integer.parseInt(w[1]) - 1), w[0].equals("shoot"));
            case "hurtby" -> game.mobHurts(mobs.get(Integer.parseInt(w[1]) - 1), me, Float.parseFloat(w[2]));
            case "hold" -> game.hold(me, stack(w[1]));
            // The slot word is upper-cased to match the enum constant, for example "head" gives
            // HEAD. An unknown slot throws IllegalArgumentException.
            case "equip" -> game.equip(me, EquipmentSlot.valueOf(w[1].toUpperCase()), stack(w[2]));
            case "mine" -> game.mine(me, w[1], pos(w, 2));
            case "rightclick" -> game.rightClick(me, mobs.get(Integer.parseInt(w[1]) - 1));
            // Only the word "lootr" places a LootrChestBlockEntity; any other word places a plain
            // BlockEntity. The position starts at word 2.
            case "place" -> game.placeBlockEntity(pos(w, 2), w[1].equals("lootr") ? new LootrChestBlockEntity() : new BlockEntity());
            case "rightclickblock" -> game.rightClickBlock(me, pos(w, 1));
            // The optional second number defaults to 0f when omitted.
            case "tick" -> game.tick(me, Integer.parseInt(w[1]), w.length > 2 ? Float.parseFloat(w[2]) : 0f);
            // Seconds may be fractional, so 4.1 sleeps 4100 ms of real time, for behaviour that
            // depends on the clock.
            case "sleep" -> Thread.sleep((long) (d(w[1]) * 1000));
            case "stats" -> System.out.printf("  saved data %s, health %.1f/%.1f, saturation %.2f, exhaustion %.3f%n",
                    me.getPersistentData().m_128469_("PlayerPersisted"), me.m_21223_(), me.m_21233_(),
                    me.m_36324_().m_38702_(), me.m_36324_().m_150380_());
            // A word not in KEYS sends the code of its upper-cased first character, so "o" sends
            // 'O', which is 79.
            case "key" -> game.key(KEYS.getOrDefault(w[1].toLowerCase(), (int) w[1].toUpperCase().charAt(0)));
            // Without a label the click lands at the mouse position set by "mouse". With a label,
            // substring(6) drops "click " so labels containing spaces stay whole.
            case "click" -> System.out.println("  clicked: " + (w.length == 1 ? game.clickAtMouse() : game.click(line.substring(6))));
            case "mouse" -> {
                game.mouseX = Integer.parseInt(w[1]);
                game.mouseY = Integer.parseInt(w[2]);
            }
            case "render" -> {
                game.render(Path.of(w[1]));
                System.out.println("  saved " + w[1]);
            }
            case "tooltip" -> game.tooltip(stack(w[1])).forEach(l -> System.out.println("  tooltip: " + l));
            case "rendermob" -> game.renderMob(mobs.get(Integer.parseInt(w[1]) - 1)).forEach(l -> System.out.println("  drawn: " + l));
            // The same flag that ClientTest sets to true to check that the HUD text is not drawn.
            case "f1" -> game.client.f_91066_.f_92062_ = !game.client.f_91066_.f_92062_;
            case "reload" -> game.reloadConfigs();
            default -> game.chat(me, line);
        }
        return me;
    }

    private static Mob mob(Game game, String[] w, int at) {
        return game.newMob(w[at], d(w[at + 1]), d(w[at + 2]), d(w[at + 3]), d(w[at + 4]));
    }

    private static void show(Mob mob) {
        // A mob shown again keeps its first number, because it is only added when absent.
        if (!mobs.contains(mob)) mobs.add(mob);
        LivingEntity e = mob;
        // The name printed is m_7770_ when it is non-null, otherwise the name reached through
        // m_6095_.
        System.out.printf("  mob #%d: %s, health %.1f/%.1f%n", mobs.indexOf(mob) + 1,
                e.m_7770_() == null ? e.m_6095_().m_20676_().getString() : e.m_7770_().getString(), e.m_21223_(), e.m_21233_());
    }

    /**
     * Each word from index from must be key=int. A word without "=" has no kv[1] and throws
     * ArrayIndexOutOfBoundsException. When from is past the end, the tag is empty.
     */
    private static CompoundTag tag(String[] w, int from) {
        CompoundTag tag = new CompoundTag();
        for (int i = from; i < w.length; i++) {
            String[] kv = w[i].split("=");
            tag.m_128405_(kv[0], Integer.parseInt(kv[1]));
        }
        return tag;
    }

    private static ItemStack stack(String id) {
        // "air" maps to the shared ItemStack.f_41583_ instead of looking up an item. Any other id
        // goes through Game.item.
        return id.equals("air") ? ItemStack.f_41583_ : new ItemStack(Game.item(id));
    }

    private static BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
