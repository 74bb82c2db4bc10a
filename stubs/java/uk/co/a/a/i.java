package uk.co.a.a;

/**
 * Stand-in for the config of an obfuscated first-run tour library (a sequence of highlighted
 * tips) that no registry serves: mask colour, content text colour and delay for every tip.
 */
public class i {

    int maskColor = 0xB3000000;
    int textColor = 0xFFFFFFFF;
    long delay;

    /** Mask colour. */
    public void a(int color) {
        maskColor = color;
    }

    /** Content text colour. */
    public void b(int color) {
        textColor = color;
    }

    /** Delay before a tip shows, in ms. */
    public void a(long millis) {
        delay = millis;
    }
}
