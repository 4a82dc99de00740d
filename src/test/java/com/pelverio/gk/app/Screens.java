package com.pelverio.gk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelverio.gk.R;
import com.talravia.common.widget.imggridview.ImageGridView;
import com.talravia.common.widget.photo.PhotoSelector;
import com.talravia.common.widget.photo.PhotoSelectorTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import appserver.TestServer;
import cn.talravia.kit.contact.pick.PickContactActivity;

/** Test helper: what a user does on the screens (open what a tap started, tap, read a list row or a toast). */
public final class Screens {

    /** Opens the screen that the last tap started from the given one. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** In the contact picker that the screen opened, picks the contact with this name and hands the pick back. */
    public static void pickContact(Activity from, String name) throws InterruptedException {
        PickContactActivity picker = open(from, PickContactActivity.class);
        RecyclerView contacts = picker.findViewById(R.id.rv_list);
        TestServer.await(() -> contacts.getAdapter().getItemCount() > 0);
        for (int i = 0; ; i++) {
            if (name.equals(((TextView) row(contacts, i).findViewById(R.id.tv_name)).getText().toString())) {
                click(row(contacts, i));
                break;
            }
        }
        click(picker.findViewById(R.id.tv_right));
        returnResult(from, picker);
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity finished) throws InterruptedException {
        TestServer.await(finished::isFinishing);
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The text of the last toast, also of one shown with its own view (as ToastUtils does). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && ShadowToast.getLatestToast().getView() != null) {
            TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text;
    }

    /** FileProvider keeps the folders of the run's first test that used it; a test that shares its files has others. */
    public static void forgetFileProviderFolders() throws ReflectiveOperationException {
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
    }

    /**
     * Robolectric leaves each test's activities alive, and AppCompat keeps them among those that a change of the night mode
     * recreates: forgets them, so that such a change recreates only the activities made after this call.
     */
    public static void forgetActivitiesForNightMode() throws ReflectiveOperationException {
        java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    /** A tap, then the main looper runs what the tap posted (ButterKnife's click debounce too). */
    public static void click(View view) {
        try {
            assertTrue(view.performClick());
        } finally {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the popup menu's entry with this text. */
    public static void pick(String entry) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(com.talravia.common.R.id.rv_list);
        for (int i = 0; ; i++) {
            View item = row(list, i);
            if (entry.equals(((TextView) item.findViewById(com.talravia.common.R.id.tv_menu_text)).getText().toString())) {
                click(item);
                return;
            }
        }
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a picker wheel up by one row, to its next value. */
    public static void dragUpOneItem(View wheel) {
        drag(wheel, 300, 200);
    }

    /** Drags a picker wheel down by one row, to its previous value. */
    public static void dragDownOneItem(View wheel) {
        drag(wheel, 200, 300);
    }

    private static void drag(View wheel, int fromY, int toY) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 200, 500);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, toY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Picks new photos of the device (made here) through the "+" tile of the screen's image grid. */
    public static void pickPhotos(Activity form, ImageGridView grid, String... names) throws Exception {
        click(row(grid, 0).findViewById(com.talravia.common.R.id.iv_img));
        choosePhotos(form, names);
    }

    /** Chooses new photos of the device (made here) in the photo selector that the screen started. */
    public static void choosePhotos(Activity from, String... names) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoSelectorTest.Media.photos.clear();
        for (String name : names) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PhotoSelectorTest.Media.photos.add(photo.getPath());
        }
        Robolectric.setupContentProvider(PhotoSelectorTest.Media.class, MediaStore.AUTHORITY);
        PhotoSelector selector = open(from, PhotoSelector.class);
        RecyclerView photos = selector.findViewById(com.talravia.common.R.id.rv_imglist);
        TestServer.await(() -> photos.getAdapter().getItemCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            click(row(photos, i).findViewById(com.talravia.common.R.id.cb_photo_check));
        }
        click(selector.findViewById(com.talravia.common.R.id.fab_photo));
    }
}
