/*
 * Fills the form from the loaded event through showEvent, lets the user pick a new picture from
 * the gallery, and posts the trimmed fields through saveEvent. A picked picture is re-encoded as a
 * Base64 PNG and kept in encoded until Save.
 */
package howdy.app.com.howdy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import howdy.app.com.howdy.R;
import howdy.app.com.howdy.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
Admin menu "Edit title": what AddEventActivity, the first create step, asked for (title, description,
website, video link and picture) of the event in CommonUtils.event_id, loaded from eventsview and saved
to eventsupdate. The picture is sent only when a new one was chosen; the venue belongs to the place
(Edit_Event_Location).
 */
public class Edit_Event_Title extends EventEditActivity {

    ImageView img_event;
    EditText edt_event_title, edt_event_description, edt_event_website, edt_event_video;
    /**
     * Empty until a picked file decodes as a picture; a failed pick leaves the earlier value.
     */
    String encoded = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // event_id must be set before loadEvent, which puts it in the eventsview URL, and before
        // any save.
        event_id = CommonUtils.event_id;
        // Must run before initwidget, which sets a listener on the img_btn_next that this call
        // assigns.
        setContentView(R.layout.edit_event_title, R.string.save);
        initwidget();
        loadEvent();
    }

    private void initwidget() {
        img_event = (ImageView) findViewById(R.id.img_event);
        edt_event_title = (EditText) findViewById(R.id.edt_event_title);
        edt_event_description = (EditText) findViewById(R.id.edt_event_description);
        edt_event_website = (EditText) findViewById(R.id.edt_event_website);
        edt_event_video = (EditText) findViewById(R.id.edt_event_video);

        img_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasTitle(edt_event_title)) {
                    Event_title();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK gallery result that carries data is handled; anything else keeps the current
        // picture.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_GALLERY || data == null) {
            return;
        }
        try {
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for a file that is not an image, which the check below
            // turns into a toast.
            Bitmap bt = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (bt == null) {
                Toast.makeText(this, "The selected file is not a picture", Toast.LENGTH_SHORT).show();
                return;
            }
            img_event.setImageBitmap(bt);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; DEFAULT Base64 output is
            // broken into lines.
            bt.compress(Bitmap.CompressFormat.PNG, 100, bao);
            encoded = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showEvent(JSONObject data) throws JSONException {
        // getString throws JSONException when a key is absent; request catches it, so the form may
        // then be only partly filled.
        edt_event_title.setText(data.getString("title"));
        edt_event_description.setText(data.getString("event_description"));
        edt_event_website.setText(data.getString("website_url"));
        edt_event_video.setText(data.getString("video_url"));
        // howdy_noimg shows while the picture loads and stays if it cannot be loaded.
        Glide.with(getApplicationContext()).load(data.getString("image_url")).apply(new RequestOptions()
                .error(R.drawable.howdy_noimg).placeholder(R.drawable.howdy_noimg)).into(img_event);
    }

    private void Event_title() {
        Map<String, String> params = new HashMap<String, String>();
        // Each field is trimmed, so blank fields send empty strings; hasTitle has already made
        // sure the title is not blank.
        params.put("title", edt_event_title.getText().toString().trim());
        params.put("event_description", edt_event_description.getText().toString().trim());
        params.put("website_url", edt_event_website.getText().toString().trim());
        params.put("video_url", edt_event_video.getText().toString().trim());
        if (!encoded.equals("")) {
            params.put("image_data", encoded);
        }
        saveEvent(params);
    }
}
