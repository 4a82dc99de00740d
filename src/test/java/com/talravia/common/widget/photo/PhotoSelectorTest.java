/*
 * Tests the image grid and the photo selector together against a fake media store. Each test
 * writes three 100-byte files named a.png, b.png and c.png and serves their paths through a
 * ContentProvider registered under MediaStore's authority. It then taps the grid as a user would,
 * builds the activity the grid asked for from the recorded intent, and checks what comes back into
 * the grid. The grid allows adding and holds at most 2 images.
 */
package com.talravia.common.widget.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.talravia.common.R;
import com.talravia.common.widget.imggridview.ImageGridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorTest {
    /**
     * The temporary folder is deleted after each test, so the photo paths differ from test to
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media store, holding the photos made for each test. */
    public static class Media extends ContentProvider {
        /**
         * The list is static because Robolectric creates the provider instance itself; setUp
         * clears it, since static state outlives a single test.
         */
        public static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection, arguments and sort order and answers every query alike: one
         * row per photo in list order, with the columns in the order they were asked for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String photo : photos) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // DATA gets the path, MIME_TYPE "image/png" and DISPLAY_NAME the file name;
                    // any other column, such as a size or an id, gets the integer 100.
                    row[i] = column.equals(MediaStore.MediaColumns.DATA) ? photo
                            : column.equals(MediaStore.MediaColumns.MIME_TYPE) ? "image/png"
                            : column.equals(MediaStore.MediaColumns.DISPLAY_NAME) ? new File(photo).getName()
                            : (Object) 100;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ImageGridView grid;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any activity starts, so permission checks in
        // the code under test pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Media.photos.clear();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File photo = folder.newFile(name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[100]);
            }
            Media.photos.add(photo.getPath());
        }
        // Registers Media under MediaStore.AUTHORITY, so media queries made through the content
        // resolver reach Media.query.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With canAdd the grid puts a "+" tile at position 0 while it has room; maxSize 2 caps the
        // pictures it takes.
        grid = new ImageGridView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.canAdd, "true").addAttribute(R.attr.maxSize, "2").build());
        host.setContentView(grid);
    }

    /** Taps the grid's "+" tile, as a screen's user does, and opens the selector it starts. */
    private PhotoSelector openFromGrid() {
        layout(grid);
        // Position 0 is the "+" tile; tapping its image starts the selector.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // selector itself from that intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        PhotoSelector selector = Robolectric.buildActivity(PhotoSelector.class, started).setup().get();
        // Runs what the selector posted to the main looper during setup before the test reads its
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        return selector;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private void check(PhotoSelector activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_imglist);
        layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_photo_check).performClick();
        // Lets what the checkbox tap posted, such as the title count, take effect before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksPhotosIntoTheGrid() {
        PhotoSelector activity = openFromGrid();
        check(activity, 0);
        check(activity, 2);

        activity.findViewById(R.id.fab_photo).performClick();

        assertTrue(activity.isFinishing());
        // Rows 0 and 2 are a.png and c.png, and they arrive in the order they were checked.
        assertEquals(Arrays.asList(Media.photos.get(0), Media.photos.get(2)), grid.getData());
        // the grid is full, so its "+" tile is gone
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void refusesOnePastWhatTheGridHasRoomForAndCancels() {
        // With b.png already in the grid, room is 2 − 1 = 1, so the second check is refused and
        // the title stays at "(1/1)".
        grid.addImage(Media.photos.get(1));
        PhotoSelector activity = openFromGrid();
        check(activity, 0);
        check(activity, 2);
        assertEquals("(1/1)", ((TextView) activity.findViewById(R.id.titlebar_right_tv)).getText().toString());

        activity.findViewById(R.id.titlebar_left_tv).performClick();

        assertTrue(activity.isFinishing());
        // Cancelling from the left of the title bar adds nothing, so the grid still holds only
        // b.png.
        assertEquals(Arrays.asList(Media.photos.get(1)), grid.getData());
    }

    @Test
    public void tappingAPictureInTheGridPreviewsThatPicture() {
        // With a maximum of 3 and two pictures the grid still has room, so the "+" tile stays at
        // row 0 and the pictures sit at rows 1 and 2.
        grid.setMaxSize(3);
        grid.addImages(Arrays.asList(Media.photos.get(0), Media.photos.get(1)));
        layout(grid);
        // row 0 is the "+" tile, so row 2 is the second picture
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_img).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        PhotoPreviewer previewer = Robolectric.buildActivity(PhotoPreviewer.class, started).setup().get();
        // The previewer opens on the tapped picture, the second of two, so its page label reads
        // "2/2".
        assertEquals("2/2", ((TextView) previewer.findViewById(R.id.tv_page)).getText().toString());
    }
}
