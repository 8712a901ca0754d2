/*
 * Starts a local backend, points the app's API base URL at it, and runs LoginActivity through its
 * lifecycle under Robolectric. It then walks the decor view tree depth-first to print the visible
 * texts, and draws that same view into a bitmap saved as PNG. The system property has to be set
 * before APIManager is first used, because that class reads it once when it is initialized.
 */
package com.jalnotor.doctor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotor.backend.Backend;
import com.jalnotor.doctor.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: the stubs/ backend on loopback (port from -Dbackend.port, default
 * 8077), then the launcher activity under Robolectric. Prints the texts on the screen and saves a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("backend.port", 8077));
        // Set before the activity is built so that the app's requests reach this backend rather
        // than the default address.
        System.setProperty("api.base.url", backend.baseUrl());
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        print(root);
        // The decor view already has a size here because setup() has taken the activity through
        // resume and layout; a width or height of zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        backend.stop();
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so children of an INVISIBLE or GONE parent are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint in brackets, for example "[phone]"; any other
            // TextView shows its text as it is, and an empty text prints nothing because of the
            // check below.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
