/*
 * Wraps a MainActivity and a menu item so that MenuSelect can run later as a posted Runnable.
 */
package howdy.app.com.howdy.activity;

import android.view.MenuItem;

class MenuSelectTask implements Runnable {
    final MainActivity activity;
    final MenuItem item;

    MenuSelectTask(MainActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        activity.MenuSelect(item);
    }
}
