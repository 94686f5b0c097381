/*
 * Checks that the content provider opens a writable descriptor onto the temp photo file in the
 * app's files directory, the file named by AddGroupEventActivity.TEMP_PHOTO_FILE_NAME. It also
 * checks that a second, shorter picture replaces the first one completely. cameraWrites acts as
 * the camera, and the test reads the file from disk after each write.
 */
package howdy.app.com.howdy.activity;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InternalStorageContentProviderTest {

    /** What a camera app does with MediaStore.EXTRA_OUTPUT: opens the URI it was given for writing and writes its picture. */
    private static void cameraWrites(InternalStorageContentProvider provider, String picture) throws Exception {
        ParcelFileDescriptor pfd = provider.openFile(InternalStorageContentProvider.CONTENT_URI, "w");
        // Closing the stream ends the write before the test reads the file back.
        try (FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {
            out.write(picture.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theCameraPictureIsTheTempFileTheScreensReadBackEvenWhenShorterThanTheLastOne() throws Exception {
        InternalStorageContentProvider provider =
                Robolectric.setupContentProvider(InternalStorageContentProvider.class, "howdy.app.com.howdy");
        Context app = RuntimeEnvironment.getApplication();
        File temp = new File(app.getFilesDir(), AddGroupEventActivity.TEMP_PHOTO_FILE_NAME);

        cameraWrites(provider, "first picture, a long one");
        assertEquals("first picture, a long one", new String(Files.readAllBytes(temp.toPath()), StandardCharsets.UTF_8));

        // "second" is 6 bytes against the 25 of the first text, so an open that kept the old
        // length would leave "secondpicture, a long one" on disk.
        cameraWrites(provider, "second");
        assertEquals("second", new String(Files.readAllBytes(temp.toPath()), StandardCharsets.UTF_8));
    }
}
