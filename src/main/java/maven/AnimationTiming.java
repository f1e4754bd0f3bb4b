/*
 * Mutable holder for animation flags, a timings array and a runtime.
 */
package maven;

public class AnimationTiming {
  public boolean canEndEarly = false;
  public boolean thrust = false;
  public boolean stick = false;
  
  public float[] timings = null;
  public float runtime = 0.0F;
}
