/*
 * Looks up an Android resource id from its name, type and package, through the context's
 * Resources.
 */
package com.lanvadex.means;

import android.content.Context;

public class OutilTool {

    /**
     * The id of a resource looked up by its name, or 0 when there is none.
     */
    public static int getIdByName(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }
}
