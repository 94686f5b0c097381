package howdy.app.com.howdy.fragments;

import java.util.Observable;

/**
 * Tells the pages of TubeFragmentNew's pager to update. notifyObservers() marks the observable
 * as changed first, as Observable tells its observers only then.
 */
public class FragmentObserver extends Observable {

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
