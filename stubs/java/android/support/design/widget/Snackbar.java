package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's Snackbar: a bar with the text and an action button, laid over
 * the bottom of the activity's content for the given time in milliseconds; the action hides it.
 */
public class Snackbar {
    /**
     * A time in milliseconds here, whereas the design library's LENGTH_LONG is a duration code
     * rather than a time.
     */
    public static final int LENGTH_LONG = 2750;

    private final ViewGroup content;
    private final LinearLayout bar;
    private final int duration;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            content.removeView(bar);
        }
    };

    private Snackbar(View view, CharSequence text, int duration) {
        content = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        this.duration = duration;
        bar = new LinearLayout(view.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        TextView message = new TextView(view.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setPadding(24, 24, 24, 24);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(text);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss.run();
            }
        });
        bar.addView(action);
        return this;
    }

    public void show() {
        // Bars are added at once and can overlap, whereas the design library queues snackbars and
        // shows one at a time.
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(dismiss, duration);
    }
}
