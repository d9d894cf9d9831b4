/*
 * Builds and sets up each launcher screen with native graphics so that drawing yields real pixels,
 * printing and saving what it shows rather than asserting anything. show walks the decor view
 * through print, then draws it into a bitmap and writes that as a PNG file. print recurses depth
 * first and skips every view that is not visible, along with all of its children.
 */
package com.Pritador.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part for `mvn -q test -Dtest=Start`: on a fresh install it launches each launcher
 * screen, prints what it shows and saves a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launchScreens() throws Exception {
        // Both screens share one preferences file during this test, so whatever regards stores,
        // such as "prompt" under "balloon", is already there when sewer opens.
        show(Robolectric.buildActivity(regards.class).setup().get());
        show(Robolectric.buildActivity(sewer.class).setup().get());
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws when the width or
        // height is zero, so setup must already have laid the view out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: target/" + name + ".png");
    }

    private void print(View view) {
        // Returning here drops the hidden view's entire subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView)
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        // Only image views with an id are named, looking up the resource that created their
        // drawable.
        if (view instanceof ImageView && view.getId() != View.NO_ID)
            System.out.println("   image: " + view.getResources().getResourceEntryName(
                    shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
