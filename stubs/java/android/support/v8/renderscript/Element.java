// Stand-in for the support library's android.support.v8.renderscript.Element (not served here): the
// pixel format, always 8-bit RGBA here.
package android.support.v8.renderscript;

public class Element {
    private static final Element U8_4 = new Element();

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
