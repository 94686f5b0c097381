package howdy.app.com.howdy.adapters;

/**
 * Only the element type of two lists of ProfileImageViewData that are never filled.
 */
public class ProfileViewModel {
}
