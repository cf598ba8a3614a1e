/*
 * Stand-in for the phone and its launcher: the host program behind the README's start command.
 * Robolectric is the phone. It starts the servers' stand-in, takes the Application and the
 * launcher activity from the manifest, starts that activity and follows each activity the app
 * starts in turn, pressing the guide's own next button once as a new user would. For each screen
 * it prints the class and the visible texts (and toasts), and it writes a PNG of the last screen
 * to target/start-screen.png where the machine can draw. Not a test: `mvn -B test` does not run
 * it; `mvn -B test -Dtest=StartApp` does.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** A screen counts as settled when its texts stay the same this long (ms of real time, as its
     *  background work runs in real time) and it starts nothing. */
    private static final int QUIET_MS = 5000;

    @Test
    public void start() throws Exception {
        Backend.start();
        // the phone has a card in and plays sounds
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean pressed = false;
        String toast = null;
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            System.out.println("== " + activity.getClass().getName());
            String texts = null;
            String printed = null;
            long changed = System.currentTimeMillis();
            for (long quiet = 0; intent == null && quiet < QUIET_MS; ) {
                frame(activity);
                Thread.sleep(50);
                intent = shadowOf(activity).getNextStartedActivity();
                String now = texts(activity);
                if (!now.equals(texts)) {
                    changed = System.currentTimeMillis();
                }
                quiet = System.currentTimeMillis() - changed;
                texts = now;
                if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                    toast = ShadowToast.getTextOfLatestToast();
                    System.out.println("   toast: " + toast);
                }
                ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
                if (quiet >= 1000 && !pressed && pager != null) {
                    // a new user swipes through the pages and presses next on the last one
                    pressed = true;
                    System.out.println("   " + texts);
                    for (int page = pager.getCurrentItem() + 1; page < pager.getAdapter().getCount(); page++) {
                        pager.setCurrentItem(page);
                        for (int i = 0; i < 5; i++) {
                            frame(activity);
                        }
                    }
                    texts = texts(activity);
                    printed = texts;
                    System.out.println("   last page: " + texts);
                    System.out.println(pressNext(activity) ? "   (next pressed)" : "   (no next button)");
                }
            }
            if (!texts.equals(printed)) {
                System.out.println("   " + texts);
            }
        }
        System.out.println("Last screen: " + activity.getClass().getName());
        draw(activity.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    /** The texts the screen shows (neither hidden, covered nor off screen), in layout order. */
    private static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        for (View view : all(root, new ArrayList<View>())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()
                    && onTop(root, view)) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts.toString();
    }

    /** 100 ms of the phone's time and a frame of the display, which moves scrolls on. */
    private static void frame(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Presses the screen's own next button where it shows. */
    private static boolean pressNext(Activity activity) {
        int next = activity.getResources().getIdentifier("next", "id", activity.getPackageName());
        View root = activity.getWindow().getDecorView();
        for (View button : all(root, new ArrayList<View>())) {
            if (button.getId() == next && next != 0 && onTop(root, button)) {
                return button.performClick();
            }
        }
        return false;
    }

    private static List<View> all(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), views);
            }
        }
        return views;
    }

    /** Whether the view is the topmost one at its centre, so not off screen nor covered. */
    private static boolean onTop(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        View top = null;
        View next = root;
        while (next != null) {
            top = next;
            next = null;
            if (top instanceof ViewGroup) {
                for (int i = ((ViewGroup) top).getChildCount() - 1; i >= 0 && next == null; i--) {
                    View child = ((ViewGroup) top).getChildAt(i);
                    child.getLocationInWindow(at);
                    if (child.isShown() && x >= at[0] && x < at[0] + child.getWidth() && y >= at[1]
                            && y < at[1] + child.getHeight()) {
                        next = child;
                    }
                }
            }
        }
        for (View v = top; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void draw(View root, File file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Picture of the last screen: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("This machine can't draw the screen (" + e + "); no picture written.");
        }
    }
}
