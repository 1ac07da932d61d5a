/*
 * Starts the local backend, points both debug_api settings at it, then launches the app's launcher
 * activity under Robolectric. It keeps building each activity that the previous one started, until
 * no start with an explicit component is left. The last activity built is the one reported: its
 * visible texts are printed and, only when the graphics mode is NATIVE, its decor view is drawn
 * into target/screen.png. Host chooses that mode while its class loads, from whether the native
 * library for this machine's architecture is on the classpath.
 */
package com.brilelin.ecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Not a test: the start command (see README). Starts the backend stand-in, points the app at it, launches the app's
 * launcher activity in Robolectric, follows the screens it opens, then prints the screen in front and saves its
 * picture as target/screen.png (with Robolectric's native graphics, where it has them for this machine).
 */
@RunWith(AppStart.Host.class)
public class AppStart {
    /**
     * Resource path of the native runtime, for Linux only. An os.arch of amd64 is renamed x86_64,
     * so on such a machine this reads native/linux/x86_64/librobolectric-nativeruntime.so.
     */
    private static final String NATIVE_LIBRARY = "native/linux/" + System.getProperty("os.arch").replace("amd64", "x86_64")
            + "/librobolectric-nativeruntime.so";

    /** Robolectric, with native graphics where its native runtime has a library for this machine. */
    public static class Host extends RobolectricTestRunner {
        static {
            // Runs once, when Host is loaded, so the property is already set before the runner's
            // constructor and any test setup run.
            if (Host.class.getClassLoader().getResource(NATIVE_LIBRARY) != null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void run() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        System.out.println("backend stand-in at " + server.base());
        // Written before the first activity is built so that its first requests already go to the
        // local backend; the API and H5 bases share the one address.
        SPUtils.getInstance().put("debug_api", server.base());
        SPUtils.getInstance().put("debug_apih5", server.base());

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        while (intent != null) {
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Moves the paused main looper's clock 3 s ahead so that delayed posts of the new
            // screen run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Then about 1 s of real time in 50 rounds of 20 ms, running the looper after each
            // round, so answers that arrive from other threads get handled before the next screen
            // is looked for.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            intent = shadowOf(app).getNextStartedActivity();
            // An intent with no explicit component cannot be built by class name, so it is
            // skipped; the outer loop ends when the queue is empty.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }

        View root = front.getWindow().getDecorView();
        System.out.println("in front: " + front.getClass().getName());
        printTexts(root);
        // The texts are printed either way, and the server is stopped on both exits.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("no screenshot: Robolectric has no native graphics library " + NATIVE_LIBRARY);
            server.stop();
            return;
        }
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks depth-first. Returning on a view that is not shown skips its whole subtree, and only
     * non-empty texts print, indented by two spaces.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
