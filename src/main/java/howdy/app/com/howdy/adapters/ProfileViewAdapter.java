package howdy.app.com.howdy.adapters;

/**
 * Only the type of ProfileImageViewData.mAdapter, which is never assigned.
 */
public class ProfileViewAdapter {
}
