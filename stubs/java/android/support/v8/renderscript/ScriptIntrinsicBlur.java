// Stand-in for the support library's android.support.v8.renderscript.ScriptIntrinsicBlur (not served
// here): blurs the input allocation into the output one, in plain Java as three box-blur passes each
// way (close to a Gaussian of the given radius).
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /** Radius in pixels, 0 to 25. */
    public void setRadius(float radius) {
        this.radius = Math.max(0f, Math.min(25f, radius));
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation out) {
        int w = input.width, h = input.height;
        int[] a = input.pixels.clone(), b = new int[a.length];
        int r = Math.max(1, Math.round(radius / 2));
        for (int pass = 0; pass < 3; pass++) {
            box(a, b, w, h, r, 1, w);   // rows
            box(b, a, h, w, r, w, 1);   // columns
        }
        System.arraycopy(a, 0, out.pixels, 0, Math.min(a.length, out.pixels.length));
    }

    /** Averages each pixel with r neighbours either side along lines of n pixels (step apart). */
    private static void box(int[] src, int[] dst, int n, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                int a = 0, red = 0, g = 0, bl = 0, count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(n - 1, i + r); k++) {
                    int p = src[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    bl += p & 0xff;
                    count++;
                }
                dst[base + i * step] = (a / count) << 24 | (red / count) << 16 | (g / count) << 8 | bl / count;
            }
        }
    }
}
