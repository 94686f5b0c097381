/*
 * Shows one image, read from the fragment's arguments, in a zoomable PhotoView by inflating the
 * layout and having Glide load the URL into it.
 */
package howdy.app.com.howdy.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import howdy.app.com.howdy.R;

public class ImageFragment extends Fragment {

    private String imageURL;

    public ImageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // False leaves attaching the view to the container to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_image, container, false);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.imageView);
        // Expects the fragment's arguments to hold an "imageURL" string.
        imageURL = getArguments().getString("imageURL");
        // Glide loads asynchronously, with the request tied to the host activity's lifecycle.
        Glide.with(getActivity())
                .load(imageURL)
                .into(photoView);
        return view;
    }
}
