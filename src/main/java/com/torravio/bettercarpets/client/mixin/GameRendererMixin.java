/*
 * After Minecraft's pick step, and only while the attack key is down, it casts the player's reach
 * ray against carpet layer entities on hosts in DRAPE mode. If a layer's skin is hit no farther
 * than the vanilla target, it replaces hitResult and crosshairPickEntity with that entity. Because
 * it runs at the method's tail, the vanilla result already exists and is the baseline to beat.
 */
package com.torravio.bettercarpets.client.mixin;

import com.torravio.bettercarpets.CarpetLayers;
import com.torravio.bettercarpets.entity.CarpetLayerEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class GameRendererMixin {
	@Inject(method = "pick", at = @At("TAIL"))
	private void bettercarpets$pickDrapedCarpet(float partialTick, CallbackInfo ci) {
		Minecraft mc = Minecraft.getInstance();
		Entity camera = mc.getCameraEntity();
		if (camera == null || mc.level == null || mc.player == null || mc.gameMode == null) {
			return;
		}
		// Without the attack key, the vanilla target is left as it is, so only attacks and
		// breaking are redirected.
		if (!mc.options.keyAttack.isDown()) {
			return;
		}

		double reach = mc.player.blockInteractionRange();
		Vec3 eye = camera.getEyePosition(partialTick);
		Vec3 look = camera.getViewVector(partialTick);
		Vec3 end = eye.add(look.scale(reach));

		// a draped carpet only replaces the vanilla hit when it is at least as close
		HitResult current = mc.hitResult;
		// Distances are squared. The 1.0e-4 margin lets a carpet win a tie: with a vanilla hit 3
		// blocks away, best is 9.0001. On a miss, reach squared caps the search.
		double best = (current != null && current.getType() != HitResult.Type.MISS)
				? current.getLocation().distanceToSqr(eye) + 1.0e-4 : reach * reach;
		CarpetLayerEntity found = null;
		Vec3 foundAt = null;

		// The box around the ray is grown by 1.5 so that layers beside the ray's straight span are
		// still gathered.
		AABB search = new AABB(eye, end).inflate(1.5);
		for (CarpetLayerEntity layer : mc.level.getEntitiesOfClass(CarpetLayerEntity.class, search)) {
			BlockPos pos = layer.blockPosition();
			BlockState host = mc.level.getBlockState(pos);
			if (CarpetLayers.hostMode(host, mc.level, pos) != CarpetLayers.Mode.DRAPE) {
				continue;
			}
			// Under layers test against the shared under-skin shape, and other layers use the
			// DRAPE skin built from the host block state.
			VoxelShape skin = layer.isUnder() ? CarpetLayers.underSkin()
					: CarpetLayers.skin(host, CarpetLayers.Mode.DRAPE);
			// Passing pos offsets the local shape to the block; a null result means the ray missed
			// this skin.
			BlockHitResult hit = skin.clip(eye, end, pos);
			if (hit == null) {
				continue;
			}
			double distance = hit.getLocation().distanceToSqr(eye);
			// A strict comparison keeps the first of several equally close layers, and each win
			// tightens best for the rest.
			if (distance < best) {
				best = distance;
				found = layer;
				foundAt = hit.getLocation();
			}
		}

		if (found != null) {
			mc.hitResult = new EntityHitResult(found, foundAt);
			mc.crosshairPickEntity = found;
		}
	}
}
