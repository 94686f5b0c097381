/*
 * Holds media data for a status entry: an image URL, a video URL, a name or a list of video
 * strings, each set by a different constructor and read through getters; fields a constructor
 * leaves unset stay null.
 */
package howdy.app.com.howdy.adapters;

import java.util.ArrayList;

public class StatusModel {
    private String image_url;
    private String video_url;
    private String name;
    ArrayList<String> arrayvideos;

    public ArrayList<String> getArrayvideos() {
        return arrayvideos;
    }

    public StatusModel(String video_url) {

        this.video_url = video_url;
    }

    /**
     * The second argument only chooses this overload; its value is not kept.
     */
    public StatusModel(String image_url, String exit) {

        this.image_url = image_url;
        this.video_url =null;
    }

    public StatusModel(String image_url, String video_url, String name) {

        this.video_url =null;
        this.image_url =null;
        this.name=name;
    }

    public StatusModel(ArrayList<String> arrayvideos) {
        this.arrayvideos=arrayvideos;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getName() {
        return name;
    }

}
