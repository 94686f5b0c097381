package howdy.app.com.howdy.activity;

/**
 * A chat group row of Side_Nav and Side_Nav_Ticket (read when CommonUtils.show_id is "4").
 */
public class GroupObject {

    private String id;
    private String title;
    private String is_group;
    private String matrix_room_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_group() {
        return is_group;
    }

    public String getMatrix_room_id() {
        return matrix_room_id;
    }
}
