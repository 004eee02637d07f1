// Stand-in for the billing library's purchase details.
package c.c.a.a.a;

public class g_2 {
}
