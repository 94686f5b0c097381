/*
 * Stand-in for the GiraffePlayer2 video player library (tcking.github.com.giraffeplayer2), which no
 * registry here serves. A player is a renderer, so this is a plain one over Android's own
 * VideoView (MediaPlayer): a decoder option (category, name, value). Android's
 * MediaPlayer takes no such options, so they are only kept in the VideoInfo they are added to.
 */
package tcking.github.com.giraffeplayer2;

public class Option {
    public static final int CATEGORY_FORMAT = 1;

    private final int category;
    private final String name;
    private final Long value;

    private Option(int category, String name, Long value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public static Option create(int category, String name, Long value) {
        return new Option(category, name, value);
    }
}
