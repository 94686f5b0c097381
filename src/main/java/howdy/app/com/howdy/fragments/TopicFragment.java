/*
 * Shows a fixed screen inflated from the activity_coaches layout, with no arguments, state or
 * listeners, and it hands the inflated view back unchanged.
 */
package howdy.app.com.howdy.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import howdy.app.com.howdy.R;

public class TopicFragment extends Fragment {


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_coaches, container, false);

		return rootView;
	}
}
