package syvatix.com.syvatix_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;

import backend.Backend;
import syvatix.com.syvatix_android.activity.auth.LoginActivity;

/** Drives the app's screens under Robolectric as the launcher and a user would: follows the screens started, prints and shoots each. */
public class Phone {

    public static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen that {@code from} started last, brought up from its intent, or null. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();   // extras reach the next screen as a copy, as on a phone
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(screen, delivered).setup().get();
    }

    /** Lets {@code millis} of main-looper time pass. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the network thread answer: runs the main looper until {@code done} or five seconds pass. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A user the app can log in as, with a complete profile; returns the phone number. */
    public static String seedUser(String phone, String nickname) {
        Backend.start();
        Backend.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"password\":\"123456\",\"nickname\":\"" + nickname + "\"}]}");
        return phone;
    }

    /** Logs in through the real LoginActivity with password 123456; returns the screen it opens. */
    public static Activity login(String phone) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.phone)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Prints the screen's name and visible texts and saves a PNG of it under target/screens. */
    public static void show(Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + texts(decor));
        if (decor.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, screen.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
