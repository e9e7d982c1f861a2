// Stand-in for the old support library, whose versions with these members no registry here
// serves: the platform android.widget.Toolbar under the support name the layouts use.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    /**
     * Support also has other constructors.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
