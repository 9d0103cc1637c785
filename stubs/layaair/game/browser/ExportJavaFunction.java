/*
 * Stand-in for the LayaAir engine's ExportJavaFunction, which runs the game's script: instead of
 * calling the script back, it logs the call it would make, e.g. AdSdkUtil.InciteVideoeCloseCallback(1).
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String function, Object value) {
        Log.i("LayaScript", cls.getSimpleName() + "." + function + "(" + value + ")");
    }
}
