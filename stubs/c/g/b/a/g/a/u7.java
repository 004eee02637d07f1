// Stand-in for the ad SDK's mediation adapter creator.
package c.g.b.a.g.a;

public class u7 {
}
