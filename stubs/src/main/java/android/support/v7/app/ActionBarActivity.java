// Stand-in for the old support library, whose versions with these members no registry here
// serves: the support action bar is the platform action bar set from a toolbar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class ActionBarActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // A new wrapper each call; support returns one.
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
