/*
 * Checks that a QR code in a picture picked from the album is decoded and its link is passed on.
 * The test draws a QR code for a link, saves it as a PNG in the app's cache directory, and opens
 * the scanner. It then taps the album button and answers the album pick with that file's Uri.
 * Last, it checks that the next screen started is the link filter with the same link, and that the
 * scanner closes.
 */
package com.dramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.huawei.ScanKitActivity;
import com.dramerex.main.controller.AppInitializer;
import com.example.dramerex.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The scanner's album button, tapped as a finger taps it on a phone: the QR code in the picked picture is read by Scan Kit's decoder (MultiFormatScanner) and
 * its link is handed to the link filter page. MediaStore's getBitmap runs its own code (Robolectric's shadow answers a
 * blank picture).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanCodeTest.RealMedia.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class ScanCodeTest {

    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    @Test
    public void pickedPicturesCodeOpensItsLink() throws Exception {
        // The routes must be set up before the scanner can hand its link on through ARouter.
        AppInitializer.getInstance().initArouter(DramerexApplication.getInstance());
        String link = "https://www.example.com/article/7";
        // The matrix holds 240 by 240 modules, matching the pixel array and the bitmap size used
        // below.
        BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            // Fills the pixels row by row, the order createBitmap reads them: x is i % 240 and y
            // is i / 240, so i = 481 is pixel (1, 2).
            pixels[i] = code.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        }
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so every black and white pixel reaches the decoder unchanged.
            Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanKitActivity scanner = Robolectric.buildActivity(ScanKitActivity.class).setup().get();
        ImageView album = scanner.findViewById(R.id.img_btn);
        // Without a drawable, the tap below could land on an empty view.
        assertNotNull("the album button draws no picture", album.getDrawable());
        CommunityScreensTest.fingerTap(album);

        ShadowActivity shadow = shadowOf(scanner);
        // Taking the started intent here removes it from the queue, so the next call returns only
        // what the scanner starts after the result.
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Hands the file Uri back as the album's answer, as if a picture had been picked.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(ArouterFilterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("linkUrl"));
        // The scanner closes itself once it has passed the link on.
        assertTrue(scanner.isFinishing());
    }
}
