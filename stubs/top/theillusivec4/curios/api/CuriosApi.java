// Stand-in for Curios: registered curio items and each entity's curio slots (one plain and one cosmetic per slot type
// named in the loaded mods' data/<mod>/curios/entities/*.json for "player"). The server and client copies of a
// player (same id) share one inventory, which stands in for Curios' sync.
package top.theillusivec4.curios.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    private static final Map<Item, ICurioItem> CURIOS = new HashMap<>();
    private static final Map<Integer, Inventory> INVENTORIES = new HashMap<>();
    private static Set<String> playerSlots;

    public static void registerCurio(Item item, ICurioItem curio) { CURIOS.put(item, curio); }

    public static Optional<Inventory> getCuriosInventory(LivingEntity entity) {
        // Non-player entities get no inventory in this stub, unlike Curios, which gives one to any
        // living entity whose type has slots assigned.
        if (!(entity instanceof Player)) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity.getId(), id -> new Inventory(entity, playerSlots())));
    }

    private static Set<String> playerSlots() {
        if (playerSlots != null) return playerSlots;
        playerSlots = new LinkedHashSet<>();
        for (String mod : ModList.get().ids()) {
            for (ResourceLocation file : ResourceManager.CLASSPATH.listResources(mod, "curios/entities")) {
                try (var reader = new InputStreamReader(ResourceManager.CLASSPATH.open(file), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.getAsJsonArray("entities").toString().contains("\"player\""))
                        json.getAsJsonArray("slots").forEach(slot -> playerSlots.add(slot.getAsString()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return playerSlots;
    }

    /** An entity's curio slots. */
    public static final class Inventory {
        private final LivingEntity entity;
        private final Map<SlotContext, ItemStack> slots = new LinkedHashMap<>();

        Inventory(LivingEntity entity, Set<String> types) {
            this.entity = entity;
            for (String type : types) {
                slots.put(new SlotContext(type, entity, 0, false, true), ItemStack.EMPTY);
                slots.put(new SlotContext(type, entity, 0, true, true), ItemStack.EMPTY);
            }
        }

        public List<SlotResult> findCurios(String identifier) {
            List<SlotResult> found = new ArrayList<>();
            slots.forEach((slot, stack) -> {
                if (slot.identifier().equals(identifier) && !stack.isEmpty()) found.add(new SlotResult(slot, stack));
            });
            return found;
        }

        /** Puts the stack in the slot if the slot exists and the item's curio behaviour accepts it there. */
        public boolean setEquippedCurio(String identifier, boolean cosmetic, ItemStack stack) {
            SlotContext slot = new SlotContext(identifier, entity, 0, cosmetic, true);
            ICurioItem curio = CURIOS.get(stack.getItem());
            if (!slots.containsKey(slot) || !stack.isEmpty() && (curio == null || !curio.canEquip(slot, stack))) return false;
            slots.put(slot, stack);
            return true;
        }
    }

    private CuriosApi() {}
}
