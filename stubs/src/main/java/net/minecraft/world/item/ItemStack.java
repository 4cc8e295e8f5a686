// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack implements DataComponentGetter {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    /** Saved as {id, count, components: {name: value}}. */
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        Map<String, Object> map = new LinkedHashMap<>(), components = new LinkedHashMap<>();
        map.put("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        map.put("count", stack.count);
        stack.components.forEach((type, value) -> components.put(type.name(), encode(type, value)));
        if (!components.isEmpty()) map.put("components", components);
        return map;
    }, data -> {
        Map<String, Object> map = Codec.asMap(data);
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse((String) map.get("id"))),
                ((Number) map.get("count")).intValue());
        if (map.get("components") != null) Codec.asMap(map.get("components")).forEach((name, value) -> {
            DataComponentType<?> type = DataComponents.BY_NAME.get(name);
            stack.components.put(type, type.codec().decode(value));
        });
        return stack;
    });

    private final Item item;
    private int count;
    /**
     * Wear is kept in this field rather than as a component, so isSameItemSameComponents ignores
     * it; in Minecraft, stacks with different damage do not match.
     */
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    private static <T> Object encode(DataComponentType<T> type, Object value) { return type.codec().encode((T) value); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int amount) { count -= amount; }
    public void grow(int amount) { count += amount; }
    /**
     * Reads only the item's default; Minecraft also honours a stack's own max stack size
     * component.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public int getDamageValue() { return damage; }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        copy.damage = damage;
        return copy;
    }
    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack split(int amount) {
        ItemStack part = copyWithCount(Math.min(amount, count));
        shrink(part.getCount());
        return part;
    }

    @SuppressWarnings("unchecked")
    @Override public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> void set(DataComponentType<T> type, T value) {
        if (value == null) components.remove(type); else components.put(type, value);
    }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    public void applyComponents(DataComponentMap map) { map.forEach(components::put); }

    /** Wears the stack one step per amount; at the item's durability it breaks. */
    public void hurtAndBreak(int amount, Player player, InteractionHand hand) {
        // Only creative players skip wear here; Minecraft also applies Unbreaking and changes
        // nothing on the client side.
        if (getItem().getMaxDamage() <= 0 || player.hasInfiniteMaterials()) return;
        damage += amount;
        if (damage >= getItem().getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    @Override public String toString() { return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components.values()); }
}
