// Stand-in for Minecraft's DyeItem.
package net.minecraft.world.item;

public class DyeItem extends Item {
    private final DyeColor color;

    /**
     * Cannot dye sheep or signs, unlike Minecraft's dye item.
     */
    public DyeItem(DyeColor color, Properties properties) {
        super(properties);
        this.color = color;
    }
    public DyeColor getDyeColor() { return color; }
}
