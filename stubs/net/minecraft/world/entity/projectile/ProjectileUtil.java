// Stand-in for Minecraft's ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public final class ProjectileUtil {
  private ProjectileUtil() { }

  /**
   * Unlike the game's, entity boxes are not grown by their pick radius before the ray test.
   */
  public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter,
      double maxDistanceSqr) {
    EntityHitResult first = null;
    for (Entity e : shooter.level.entities) {
      final Vec3 hit = e == shooter || !e.m_20191_().intersects(box) || !filter.test(e)
          ? null : e.m_20191_().clip(from, to);
      if (hit != null && hit.m_82557_(from) < (first == null ? maxDistanceSqr : first.m_82450_().m_82557_(from))) {
        first = new EntityHitResult(e, hit);
      }
    }
    return first;
  }
}
