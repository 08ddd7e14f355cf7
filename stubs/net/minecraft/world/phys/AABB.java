// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
  public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

  /**
   * Corners are stored as given; the game's AABB sorts them so the first three are the minimums.
   */
  public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
    f_82288_ = x1;
    f_82289_ = y1;
    f_82290_ = z1;
    f_82291_ = x2;
    f_82292_ = y2;
    f_82293_ = z2;
  }

  public AABB(BlockPos p) { this(p.x(), p.y(), p.z(), p.x() + 1, p.y() + 1, p.z() + 1); }

  private AABB grow(double x1, double y1, double z1, double x2, double y2, double z2) {
    return new AABB(f_82288_ + x1, f_82289_ + y1, f_82290_ + z1, f_82291_ + x2, f_82292_ + y2, f_82293_ + z2);
  }

  public AABB m_82400_(double a) { return grow(-a, -a, -a, a, a, a); }
  public AABB m_82383_(Vec3 d) { return grow(d.f_82479_, d.f_82480_, d.f_82481_, d.f_82479_, d.f_82480_, d.f_82481_); }

  public AABB m_82369_(Vec3 d) {
    return grow(Math.min(d.f_82479_, 0), Math.min(d.f_82480_, 0), Math.min(d.f_82481_, 0),
        Math.max(d.f_82479_, 0), Math.max(d.f_82480_, 0), Math.max(d.f_82481_, 0));
  }

  public boolean intersects(AABB o) {
    return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
        && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
  }

  /** Where the segment first enters this box (from, if it starts inside), or null. */
  public Vec3 clip(Vec3 from, Vec3 to) {
    final Vec3 d = to.m_82546_(from);
    final double[][] slabs = {{f_82288_, f_82291_, from.f_82479_, d.f_82479_},
        {f_82289_, f_82292_, from.f_82480_, d.f_82480_}, {f_82290_, f_82293_, from.f_82481_, d.f_82481_}};
    double enter = 0;
    double exit = 1;
    for (double[] s : slabs) {
      enter = Math.max(enter, Math.min((s[0] - s[2]) / s[3], (s[1] - s[2]) / s[3]));
      exit = Math.min(exit, Math.max((s[0] - s[2]) / s[3], (s[1] - s[2]) / s[3]));
    }
    // A miss gives null here, where the game's clip returns an empty Optional.
    return enter <= exit ? from.m_82549_(d.m_82490_(enter)) : null;
  }

  @Override
  public String toString() { return new Vec3(f_82288_, f_82289_, f_82290_) + " to " + new Vec3(f_82291_, f_82292_, f_82293_); }
}
