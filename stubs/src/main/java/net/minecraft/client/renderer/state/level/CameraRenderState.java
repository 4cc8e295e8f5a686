// Stand-in for Minecraft's CameraRenderState (the mod reads nothing of it).
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {}
