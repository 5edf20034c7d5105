/** Stand-in for BlurView's RenderScriptBlur (RenderScript does not run here). */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
