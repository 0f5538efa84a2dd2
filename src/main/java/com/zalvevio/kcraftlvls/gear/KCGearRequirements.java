/*
 * Works out the player level an item needs and whether a given level falls below it. A lookup
 * first checks configured per-item and per-tag entries. It then falls back to three fixed sets of
 * nine items each, mapped to the iron, diamond and netherite requirements. Each requirement comes
 * from values pushed by applySyncedRequirements when present, otherwise from KCConfig. Parsed
 * entries are cached and rebuilt only when the hash of the current entry list changes.
 */
package com.zalvevio.kcraftlvls.gear;

import com.zalvevio.kcraftlvls.config.KCConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class KCGearRequirements {

    /**
     * Direct item-to-level entries from the last rebuild; cleared and refilled together with
     * TAG_REQS by rebuildExtra.
     */
    private static final Map<Item, Integer> EXTRA_REQS = new HashMap<>();
    private static final List<TagRule> TAG_REQS = new ArrayList<>();
    /**
     * Hash of the entry list last parsed; a mismatch with the current list's hash triggers a
     * rebuild.
     */
    private static int extraHash = 0;
    /**
     * These stay null until a sync arrives, and while null the local config values are used.
     */
    private static Integer syncedIronReq;
    private static Integer syncedDiamondReq;
    private static Integer syncedNetheriteReq;
    private static List<String> syncedExtraRequirements;

    /**
     * Configured entries win over the fixed sets even when lower: an entry of 3 on one of the
     * netherite-set items returns 3. Items in no set and with no entry return 0, meaning no
     * requirement.
     */
    public static int getRequiredLevel(Item item) {
        int extra = getExtraRequirement(item);
        if (extra > 0) return extra;
        if (item == Items.f_42480_ || item == Items.f_42481_
                || item == Items.f_42482_ || item == Items.f_42483_
                || item == Items.f_42393_ || item == Items.f_42396_
                || item == Items.f_42395_ || item == Items.f_42394_
                || item == Items.f_42397_) {
            return getNetheriteRequirement();
        }

        if (item == Items.f_42472_ || item == Items.f_42473_
                || item == Items.f_42474_ || item == Items.f_42475_
                || item == Items.f_42388_ || item == Items.f_42391_
                || item == Items.f_42390_ || item == Items.f_42389_
                || item == Items.f_42392_) {
            return getDiamondRequirement();
        }

        if (item == Items.f_42468_ || item == Items.f_42469_
                || item == Items.f_42470_ || item == Items.f_42471_
                || item == Items.f_42383_ || item == Items.f_42386_
                || item == Items.f_42385_ || item == Items.f_42384_
                || item == Items.f_42387_) {
            return getIronRequirement();
        }

        return 0;
    }

    /**
     * A requirement of 0 never locks; with a requirement of 20, level 19 is locked and level 20 is
     * not.
     */
    public static boolean isLocked(Item item, int playerLevel) {
        int req = getRequiredLevel(item);
        return req > 0 && playerLevel < req;
    }

    /**
     * Result is the highest of the direct entry and every matching tag rule: a direct entry of 5
     * plus a matching tag rule of 8 gives 8, and 0 means no entry applies.
     */
    private static int getExtraRequirement(Item item) {
        List<? extends String> entries = getExtraEntries();
        int hash = entries.hashCode();
        if (hash != extraHash) {
            rebuildExtra(entries);
            extraHash = hash;
        }

        int req = EXTRA_REQS.getOrDefault(item, 0);
        for (TagRule rule : TAG_REQS) {
            // Items with no registry key match none of the tag rules.
            var itemKey = BuiltInRegistries.f_257033_.m_7854_(item).orElse(null);
            if (itemKey != null && BuiltInRegistries.f_257033_.m_246971_(itemKey).m_203656_(rule.tag)) {
                req = Math.max(req, rule.level);
            }
        }
        return req;
    }

    /**
     * Values come from the server; once set they replace the config fallbacks, and nothing in this
     * class sets them back to null.
     */
    public static void applySyncedRequirements(int ironReq,
                                               int diamondReq,
                                               int netheriteReq,
                                               List<String> extraRequirements) {
        syncedIronReq = ironReq;
        syncedDiamondReq = diamondReq;
        syncedNetheriteReq = netheriteReq;
        syncedExtraRequirements = extraRequirements;
        // Reset so the next lookup compares the synced list's hash against 0 and reparses when
        // they differ.
        extraHash = 0;
    }

    private static int getIronRequirement() {
        return syncedIronReq != null ? syncedIronReq : KCConfig.REQ_IRON.get();
    }

    private static int getDiamondRequirement() {
        return syncedDiamondReq != null ? syncedDiamondReq : KCConfig.REQ_DIAMOND.get();
    }

    private static int getNetheriteRequirement() {
        return syncedNetheriteReq != null ? syncedNetheriteReq : KCConfig.REQ_NETHERITE.get();
    }

    private static List<? extends String> getExtraEntries() {
        return syncedExtraRequirements != null ? syncedExtraRequirements : KCConfig.EXTRA_ITEM_REQUIREMENTS.get();
    }

    /**
     * Entries take the form key=level, where a key starting with # names a tag. " #a:b = 12 "
     * trims to key "#a:b" and level 12 and becomes a tag rule. "a:b=0" is dropped because levels
     * must be positive, and "a=b=3" splits into "a" and "b=3", fails integer parsing and is
     * skipped. Ids that fail to parse, entries without "=" and unknown items are also skipped.
     */
    private static void rebuildExtra(List<? extends String> entries) {
        EXTRA_REQS.clear();
        TAG_REQS.clear();
        for (String entry : entries) {
            if (entry == null || entry.isBlank()) continue;
            // Limit 2 splits only at the first "=", so any later "=" stays in the level text.
            String[] parts = entry.split("=", 2);
            if (parts.length != 2) continue;
            String key = parts[0].trim();
            ResourceLocation id;
            try {
                // The leading # is stripped first so tag keys parse as ordinary ids.
                id = ResourceLocation.parse(key.startsWith("#") ? key.substring(1) : key);
            } catch (RuntimeException ignored) {
                continue;
            }
            int level;
            try {
                level = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException ignored) {
                continue;
            }
            if (level <= 0) continue;

            if (key.startsWith("#")) {
                var tag = TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), id);
                TAG_REQS.add(new TagRule(tag, level));
                continue;
            }

            // Ids with no registered item resolve to the fallback item, which is then treated as
            // not found.
            Item item = BuiltInRegistries.f_257033_.m_6612_(id).orElse(Items.f_41852_);
            if (item == Items.f_41852_) continue;
            EXTRA_REQS.put(item, level);
        }
    }

    private record TagRule(TagKey<Item> tag, int level) {
    }
}
