// Stand-in for the support library's android.support.v8.renderscript.RenderScript, which no registry
// here serves: the context that the blur below is made in (the blur itself is plain Java).
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }
}
