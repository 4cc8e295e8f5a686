// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

/**
 * Holds only the pressed flag, unlike Minecraft's.
 */
public class KeyMapping {
    private boolean down;

    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
}
