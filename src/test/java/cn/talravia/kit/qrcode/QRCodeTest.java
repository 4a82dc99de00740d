/*
 * Checks QRCodeActivity end to end. It shows the given nickname and renders a QR bitmap that ZXing
 * decodes back to the exact content passed in. Its menu's save entry writes an image file whose
 * path is reported in a toast.
 */
package cn.talravia.kit.qrcode;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.row;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import appserver.TestServer;
import cn.talravia.kit.R;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    @Test
    public void showsTheUsersCodeAndSavesIt() throws Exception {
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class, QRCodeActivity.createIntentWithNicker(
                RuntimeEnvironment.getApplication(), "二维码", null, "eulergk://user/u42", "Alice")).setup().get();
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.user_nicker)).getText().toString());
        // The code bitmap is produced asynchronously, so the test waits for the qrCodeBitmap field
        // to be set.
        TestServer.await(() -> screen.qrCodeBitmap != null);

        Bitmap code = screen.qrCodeBitmap;
        // Pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects. They are then binarized for QRCodeReader.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("eulergk://user/u42", new QRCodeReader().decode(image).getText());

        click(screen.findViewById(R.id.right_more));
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Row 1, the menu's second entry, is the save action checked below.
        click(row(menu.getRecyclerView(), 1));
        assertTrue(toast().startsWith("已保存到 "));
        // The toast's text after the prefix is the saved file's path, and that file must hold
        // data.
        assertTrue(new File(toast().substring("已保存到 ".length())).length() > 0);
    }
}
