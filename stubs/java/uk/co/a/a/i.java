// Stand-in for a first-run tour library (obfuscated as uk.co.a.a; not served here): "i" is the
// config a tour gives each of its tips (mask colour, text colour, delay before showing).
package uk.co.a.a;

public class i {
    int maskColor = 0xdd000000;
    int textColor = 0xffffffff;
    long delay;

    /** Mask colour. */
    public void a(int color) {
        maskColor = color;
    }

    /** Text colour. */
    public void b(int color) {
        textColor = color;
    }

    /** Delay before a tip shows, in ms. */
    public void a(long millis) {
        delay = millis;
    }
}
