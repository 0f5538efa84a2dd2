/*
 * Declares the mod's settings as two Forge config specs: a common spec for levelling, stat points,
 * stat toggles, item level locks, stat caps and per-point scaling, and a client spec for HUD and
 * chat toggles. Every value handle is a static final field assigned once, in a fixed order, by the
 * static initializer, which builds both specs. reloadCommonConfig reads the common TOML file from
 * the config directory. It puts back the default item locks when that list is absent or empty,
 * binds the file to COMMON_SPEC and writes the result back.
 */
package com.zalvevio.kcraftlvls.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public class KCConfig {
    /**
     * Each entry has the form "namespace:item=level". This one immutable list serves both as the
     * spec default for extraItemRequirements and as the refill value in reloadCommonConfig, so an
     * edit here changes both.
     */
    private static final List<String> DEFAULT_EXTRA_ITEM_REQUIREMENTS = List.of(
        "projecte:dm_sword=35",
        "projecte:dm_pick=35",
        "projecte:dm_axe=35",
        "projecte:dm_shovel=35",
        "projecte:dm_hoe=35",
        "projecte:dm_chestplate=45",
        "projecte:dm_helmet=45",
        "projecte:dm_boots=45",
        "projecte:dm_leggings=45",
        "projecte:rm_sword=45",
        "projecte:rm_pick=45",
        "projecte:rm_axe=45",
        "projecte:rm_shovel=45",
        "projecte:rm_hoe=45",
        "projecte:rm_chestplate=55",
        "projecte:rm_helmet=55",
        "projecte:rm_boots=55",
        "projecte:rm_leggings=55",
        "projecte:rm_katar=65",
        "projecte:rm_morning_star=65",
        "projecte:gem_chestplate=100",
        "projecte:gem_helmet=100",
        "projecte:gem_boots=100",
        "projecte:gem_leggings=100"
    );

    /**
     * Both specs are assigned in the static block after all their values are defined, because
     * build() only captures keys that were defined before it is called.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final ForgeConfigSpec CLIENT_SPEC;

    public static final ForgeConfigSpec.DoubleValue XP_BASE;
    public static final ForgeConfigSpec.DoubleValue XP_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue XP_POWER;

    /**
     * Stored in the common spec, while HUD_ENABLED and CHAT_XP_ENABLED below belong to the client
     * spec. The two "hud" sections share a name but go to separate files.
     */
    public static final ForgeConfigSpec.BooleanValue BOSSBAR_ENABLED;
    public static final ForgeConfigSpec.BooleanValue HUD_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CHAT_XP_ENABLED;

    public static final ForgeConfigSpec.IntValue POINTS_PER_LEVEL;
    public static final ForgeConfigSpec.IntValue POINT_COST;

    public static final ForgeConfigSpec.BooleanValue ENABLE_STRENGTH;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEXTERITY;
    public static final ForgeConfigSpec.BooleanValue ENABLE_INTELLIGENCE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_VITALITY;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SPEED;
    public static final ForgeConfigSpec.BooleanValue ENABLE_LUCK;

    public static final ForgeConfigSpec.BooleanValue ENABLE_STR_UNARMED;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEX_REDUCTION;
    public static final ForgeConfigSpec.BooleanValue ENABLE_INT_DISCOUNT;
    public static final ForgeConfigSpec.BooleanValue ENABLE_INT_REACH;
    public static final ForgeConfigSpec.BooleanValue ENABLE_VIT_HEALTH;
    public static final ForgeConfigSpec.BooleanValue ENABLE_VIT_FOOD;
    public static final ForgeConfigSpec.BooleanValue ENABLE_VIT_HUNGER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SPD_MOVEMENT;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SPD_ATTACK;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SPD_MINING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_LUCK_LOOTING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_LUCK_BLOCK_DROP;

    public static final ForgeConfigSpec.IntValue REQ_IRON;
    public static final ForgeConfigSpec.IntValue REQ_DIAMOND;
    public static final ForgeConfigSpec.IntValue REQ_NETHERITE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXTRA_ITEM_REQUIREMENTS;

    public static final ForgeConfigSpec.IntValue CAP_STRENGTH;
    public static final ForgeConfigSpec.IntValue CAP_DEXTERITY;
    public static final ForgeConfigSpec.IntValue CAP_INTELLIGENCE;
    public static final ForgeConfigSpec.IntValue CAP_VITALITY;
    public static final ForgeConfigSpec.IntValue CAP_SPEED;
    public static final ForgeConfigSpec.IntValue CAP_LUCK;

    public static final ForgeConfigSpec.DoubleValue STR_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue VIT_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue MOVE_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue SWING_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue LUCK_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue REACH_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue DEX_REDUCTION_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue DEX_REDUCTION_CAP;
    public static final ForgeConfigSpec.DoubleValue UNARMED_STR_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue SPEED_MINING_PER_POINT;
    public static final ForgeConfigSpec.IntValue INTELLIGENCE_PER_DISCOUNT;
    public static final ForgeConfigSpec.IntValue LUCK_PER_LOOTING;
    public static final ForgeConfigSpec.DoubleValue LUCK_BLOCK_DROP_CHANCE_PER_POINT;
    public static final ForgeConfigSpec.DoubleValue LUCK_BLOCK_DROP_CHANCE_CAP;

    static {
        // Each push adds a level to the key path (for example "leveling.xpBase"), and each one
        // needs a matching pop before the next section starts. Otherwise later keys would nest
        // inside the wrong table.
        ForgeConfigSpec.Builder common = new ForgeConfigSpec.Builder();
        common.push("leveling");
        // defineInRange attaches min/max bounds that the spec checks when validating a loaded
        // file.
        XP_BASE = common.comment("Base XP required each level")
                .defineInRange("xpBase", 50.0D, 1.0D, 100000.0D);
        XP_MULTIPLIER = common.comment("XP multiplier for curve")
                .defineInRange("xpMultiplier", 22.0D, 0.1D, 100000.0D);
        XP_POWER = common.comment("XP curve power (higher = grindier)")
                .defineInRange("xpPower", 1.8D, 1.0D, 5.0D);
        common.pop();

        common.push("hud");
        BOSSBAR_ENABLED = common.define("bossbarEnabled", true);
        common.pop();

        common.push("points");
        // Zero is allowed, so levelling up may grant no points at all.
        POINTS_PER_LEVEL = common.comment("Stat points gained per level")
                .defineInRange("pointsPerLevel", 1, 0, 100);
        // The minimum is 1, so a stat point can never cost zero points.
        POINT_COST = common.comment("Cost in points to increase a stat by 1")
                .defineInRange("pointCost", 1, 1, 100);
        common.pop();

        common.push("enabled_stats");
        ENABLE_STRENGTH = common.comment("Enable Strength stat")
                .define("enableStrength", true);
        ENABLE_DEXTERITY = common.comment("Enable Dexterity stat")
                .define("enableDexterity", true);
        ENABLE_INTELLIGENCE = common.comment("Enable Intelligence stat")
                .define("enableIntelligence", true);
        ENABLE_VITALITY = common.comment("Enable Vitality stat")
                .define("enableVitality", true);
        ENABLE_SPEED = common.comment("Enable Speed stat")
                .define("enableSpeed", true);
        ENABLE_LUCK = common.comment("Enable Luck stat")
                .define("enableLuck", true);
        // This section is nested inside "enabled_stats", so its keys resolve to paths like
        // "enabled_stats.abilities.enableStrengthUnarmed". That nesting is why two pops follow the
        // last ability toggle.
        common.push("abilities");
        ENABLE_STR_UNARMED = common.comment("Enable Strength unarmed damage bonus")
                .define("enableStrengthUnarmed", true);
        ENABLE_DEX_REDUCTION = common.comment("Enable Dexterity damage reduction")
                .define("enableDexterityReduction", true);
        ENABLE_INT_DISCOUNT = common.comment("Enable Intelligence villager discount")
                .define("enableIntelligenceDiscount", true);
        ENABLE_INT_REACH = common.comment("Enable Intelligence reach bonus")
                .define("enableIntelligenceReach", true);
        ENABLE_VIT_HEALTH = common.comment("Enable Vitality max health bonus")
                .define("enableVitalityHealth", true);
        ENABLE_VIT_FOOD = common.comment("Enable Vitality food bonus (max food level)")
                .define("enableVitalityFood", true);
        ENABLE_VIT_HUNGER = common.comment("Enable Vitality hunger reduction")
                .define("enableVitalityHunger", true);
        ENABLE_SPD_MOVEMENT = common.comment("Enable Speed movement speed bonus")
                .define("enableSpeedMovement", true);
        ENABLE_SPD_ATTACK = common.comment("Enable Speed attack speed bonus")
                .define("enableSpeedAttack", true);
        ENABLE_SPD_MINING = common.comment("Enable Speed mining speed bonus")
                .define("enableSpeedMining", true);
        ENABLE_LUCK_LOOTING = common.comment("Enable Luck looting bonus")
                .define("enableLuckLooting", true);
        ENABLE_LUCK_BLOCK_DROP = common.comment("Enable Luck block drop bonus")
                .define("enableLuckBlockDrop", true);
        common.pop();
        // Closes "enabled_stats" after the inner pop has closed "abilities", returning the builder
        // to the top level.
        common.pop();

        common.push("requirements");
        // All three levels must be at least 1. With the defaults, iron unlocks at level 3, diamond
        // at 10 and netherite at 15.
        REQ_IRON = common.defineInRange("requiredLevelIron", 3, 1, 999);
        REQ_DIAMOND = common.defineInRange("requiredLevelDiamond", 10, 1, 999);
        REQ_NETHERITE = common.defineInRange("requiredLevelNetherite", 15, 1, 999);
        // The element validator only checks that each entry is a String. Any text, including a
        // string with no "=level" part, passes validation here.
        EXTRA_ITEM_REQUIREMENTS = common
                .comment("Extra item locks: use \"modid:item=level\" or \"#modid:tag=level\" (e.g. \"othermod:my_sword=12\", \"#forge:tools=10\")")
                .defineList(
                        "extraItemRequirements",
                        DEFAULT_EXTRA_ITEM_REQUIREMENTS,
                        o -> o instanceof String
                );
        common.pop();

        common.push("caps");
        // Every cap lies between 1 and 1000. The defaults differ per stat: Dexterity 60, Speed 15,
        // the rest 100.
        CAP_STRENGTH = common.defineInRange("capStrength", 100, 1, 1000);
        CAP_DEXTERITY = common.defineInRange("capDexterity", 60, 1, 1000);
        CAP_INTELLIGENCE = common.defineInRange("capIntelligence", 100, 1, 1000);
        CAP_VITALITY = common.defineInRange("capVitality", 100, 1, 1000);
        CAP_SPEED = common.defineInRange("capSpeed", 15, 1, 1000);
        CAP_LUCK = common.defineInRange("capLuck", 100, 1, 1000);
        common.pop();

        common.push("stats");
        STR_PER_POINT = common.comment("Attack damage per Strength point")
                .defineInRange("strengthPerPoint", 0.5D, 0.0D, 1000.0D);
        VIT_PER_POINT = common.comment("Max health per Vitality point")
                .defineInRange("vitalityPerPoint", 1.0D, 0.0D, 1000.0D);
        // With the defaults, a Speed cap of 15 at 0.005 per point adds up to 0.075 in total.
        MOVE_PER_POINT = common.comment("Move speed per Speed point")
                .defineInRange("moveSpeedPerPoint", 0.005D, 0.0D, 10.0D);
        SWING_PER_POINT = common.comment("Attack speed per Speed point")
                .defineInRange("swingSpeedPerPoint", 0.1D, 0.0D, 1000.0D);
        LUCK_PER_POINT = common.comment("Luck attribute per Luck point")
                .defineInRange("luckPerPoint", 0.5D, 0.0D, 1000.0D);
        REACH_PER_POINT = common.comment("Block/entity reach per Intelligence point")
                .defineInRange("reachPerPoint", 0.04D, 0.0D, 10.0D);
        // With the defaults, 60 Dexterity points times 0.01 gives 0.60, which equals the default
        // reduction cap and the default Dexterity stat cap. Raising one of these values without
        // the others changes where the limit takes effect.
        DEX_REDUCTION_PER_POINT = common.comment("Damage reduction per Dexterity point (0.01 = 1%)")
                .defineInRange("dexReductionPerPoint", 0.01D, 0.0D, 1.0D);
        // Bounded to 0..1 because it is a fraction, where 1.0 means 100%.
        DEX_REDUCTION_CAP = common.comment("Maximum damage reduction from Dexterity (0.60 = 60%)")
                .defineInRange("dexReductionCap", 0.60D, 0.0D, 1.0D);
        UNARMED_STR_PER_POINT = common.comment("Unarmed damage bonus per Strength point")
                .defineInRange("unarmedStrengthPerPoint", 0.5D, 0.0D, 1000.0D);
        SPEED_MINING_PER_POINT = common.comment("Mining speed bonus per Speed point (0.02 = +2%)")
                .defineInRange("speedMiningPerPoint", 0.02D, 0.0D, 10.0D);
        // Integer points per discount step, minimum 1. With the default of 5, a player with 25
        // Intelligence has 25/5 = 5 whole steps' worth of points.
        INTELLIGENCE_PER_DISCOUNT = common.comment("Intelligence points per 1 villager discount step")
                .defineInRange("intelligencePerDiscount", 5, 1, 1000);
        LUCK_PER_LOOTING = common.comment("Luck points per 1 looting bonus")
                .defineInRange("luckPerLooting", 2, 1, 1000);
        // With the defaults, 100 Luck points times 0.005 reaches the 0.50 cap exactly at the
        // default Luck stat cap of 100.
        LUCK_BLOCK_DROP_CHANCE_PER_POINT = common.comment("Extra block drop chance per Luck point (0.005 = 0.5%)")
                .defineInRange("luckBlockDropChancePerPoint", 0.005D, 0.0D, 1.0D);
        LUCK_BLOCK_DROP_CHANCE_CAP = common.comment("Max extra block drop chance from Luck (0.5 = 50%)")
                .defineInRange("luckBlockDropChanceCap", 0.50D, 0.0D, 1.0D);
        common.pop();

        // Built only after every section above has been popped, so all common keys are included.
        COMMON_SPEC = common.build();

        // A separate builder, so these keys go into the client spec and never into the common
        // file.
        ForgeConfigSpec.Builder client = new ForgeConfigSpec.Builder();
        client.push("hud");
        HUD_ENABLED = client.define("hudEnabled", true);
        CHAT_XP_ENABLED = client.define("chatXpEnabled", true);
        client.pop();
        CLIENT_SPEC = client.build();
    }

    /**
     * The file name and the "requirements.extraItemRequirements" path must match the common spec's
     * file and its section and key names, or the refill check reads the wrong entry. sync() makes
     * writes synchronous, autosave() saves on each change, and WritingMode.REPLACE overwrites the
     * whole file rather than appending.
     */
    public static void reloadCommonConfig() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("kcraftlvls-common.toml");
        CommentedFileConfig configData = CommentedFileConfig.builder(path)
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();
        // The file must be loaded before the lookup below; otherwise the key would always read as
        // null and the defaults would overwrite the user's list.
        configData.load();

        // Restore the default item locks when the list is missing or empty
        Object extraItemRequirements = configData.get("requirements.extraItemRequirements");
        // A missing key yields null. A list the user cleared is also treated as missing, so an
        // empty list never survives a reload. A value that is not a list is left unchanged here.
        boolean shouldFillExtraItemRequirements = extraItemRequirements == null
                || (extraItemRequirements instanceof List<?> list && list.isEmpty());
        if (shouldFillExtraItemRequirements) {
            configData.set("requirements.extraItemRequirements", DEFAULT_EXTRA_ITEM_REQUIREMENTS);
        }

        // Binds the loaded data to the common spec, which checks it against the defined keys and
        // bounds. This runs after the refill so the restored list is part of what gets checked.
        COMMON_SPEC.setConfig(configData);
        // Writes the refilled list, and any values the spec corrected, back to the TOML file.
        configData.save();
    }
}
