/*
 * Runs as a single JUnit test under Robolectric with native graphics, so drawing into a Bitmap
 * produces real pixels. The launch intent carries ACTION_MAIN and CATEGORY_LAUNCHER, which
 * LoginActivity checks before it picks the intro over the login screen. After setup, the test
 * reports the fragment in the container, the visible texts and a rendering of the whole window.
 */
package com.ralvedor.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvedor.common.ui.activity.LoginActivity;
import com.ralvedor.pubcrts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the app and its launcher activity in Robolectric, against the API
 * stand-in; prints what the screen shows and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in: " + TestApp.server.url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // setup() takes the activity through create, start and resume, so setUpViews has already
        // added its first fragment.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        TestApp.waitFor(() -> true);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        System.out.println("Fragment: " + (fragment == null ? "none" : fragment.getClass().getSimpleName()));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap is sized from the decor view as setup() laid it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target directory must already exist,
        // or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
