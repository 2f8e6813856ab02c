// Shared by the ad SDK stand-ins (GDT, Pangle, GroMore, Kuaishou; not served here): the placeholder ad, shown without network.
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Placeholder {
    /** How long a full-screen placeholder stays up before it ends and closes by itself. */
    public static final long SHOW_MS = 1500;
    /** A 1x1 dark image as a data URL, the "image" of native ads (Glide reads data URLs). */
    public static final String IMAGE_URL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwNjYGAAE2AJp53qClAAAAAElFTkSuQmCC";

    private Placeholder() {}

    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static void postDelayed(Runnable r, long ms) {
        if (r != null) new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    public static FrameLayout view(Context context) {
        return view(context, "AD");
    }

    public static FrameLayout view(Context context, String label) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        box.addView(text, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        return box;
    }

    /** Runs r once, when v is first attached to a window (at once if it already is). */
    public static void whenAttached(View v, Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(r);
            }
            @Override public void onViewDetachedFromWindow(View view) {}
        });
    }

    /**
     * Shows the placeholder full screen over the activity: shown runs, then after SHOW_MS ended runs
     * and the placeholder closes; closed runs whenever it closes (also on back).
     */
    public static Dialog show(Activity activity, Runnable shown, Runnable ended, Runnable closed) {
        if (activity == null || activity.isFinishing()) {
            post(shown);
            postDelayed(() -> { if (ended != null) ended.run(); if (closed != null) closed.run(); }, SHOW_MS);
            return null;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity));
        dialog.setOnDismissListener(d -> { if (closed != null) closed.run(); });
        dialog.show();
        post(shown);
        postDelayed(() -> {
            if (!dialog.isShowing()) return;
            if (ended != null) ended.run();
            if (!activity.isDestroyed()) dialog.dismiss();
            else if (closed != null) closed.run();
        }, SHOW_MS);
        return dialog;
    }
}
