/*
 * Stand-in for the Android Support Library's Toolbar: the framework's Toolbar under the
 * support library's name, so that layouts and casts that name it keep working.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
