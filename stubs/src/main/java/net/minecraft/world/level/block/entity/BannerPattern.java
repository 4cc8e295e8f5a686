// Stand-in for Minecraft's BannerPattern.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.Identifier;

public record BannerPattern(Identifier assetId) {}
