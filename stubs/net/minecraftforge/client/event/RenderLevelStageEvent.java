// Stand-in for Forge's RenderLevelStageEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;

public record RenderLevelStageEvent(Stage getStage, PoseStack getPoseStack, float getPartialTick, Camera getCamera) {
  /**
   * Only two stages exist here; Forge's Stage has many more.
   */
  public enum Stage { AFTER_TRANSLUCENT_BLOCKS, AFTER_PARTICLES }
}
