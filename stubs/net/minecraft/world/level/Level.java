// Stand-in for Minecraft's Level: blocks (air where none is set), entities, rays.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public class Level {
  private static final BlockState AIR = new BlockState(new Block("Air"));
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  public final List<Entity> entities = new ArrayList<>();

  public void setBlock(BlockPos pos, Block block) { blocks.put(pos, new BlockState(block)); }

  public <E extends Entity> E add(E entity, double x, double y, double z) {
    entity.pos = new Vec3(x, y, z);
    entity.level = this;
    entities.add(entity);
    return entity;
  }

  public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }
  public Entity m_6815_(int id) { return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null); }

  /**
   * Every set block counts as a full cube, even one named Air, unlike the game, which uses each
   * block's shape.
   */
  public BlockHitResult m_45547_(ClipContext ray) {
    BlockHitResult first = new BlockHitResult(HitResult.Type.MISS, ray.to, BlockPos.m_274446_(ray.to));
    for (BlockPos pos : blocks.keySet()) {
      final Vec3 hit = new AABB(pos).clip(ray.from, ray.to);
      if (hit != null && hit.m_82557_(ray.from) < first.m_82450_().m_82557_(ray.from)) {
        first = new BlockHitResult(HitResult.Type.BLOCK, hit, pos);
      }
    }
    return first;
  }
}
