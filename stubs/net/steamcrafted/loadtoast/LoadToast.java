package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small working replacement for the LoadToast library, which is not served here: a toast with a
 * spinner and a text, put over the content of the activity it is made for.
 */
public class LoadToast
{
    private final ViewGroup content;
    private final LinearLayout toast;
    private final ProgressBar spinner;
    private final TextView text;

    public LoadToast(Context context)
    {
        content = ((Activity) context).findViewById(android.R.id.content);
        toast = new LinearLayout(context);
        toast.setGravity(Gravity.CENTER_VERTICAL);
        toast.setPadding(24, 16, 24, 16);
        spinner = new ProgressBar(context);
        text = new TextView(context);
        toast.addView(spinner, new LinearLayout.LayoutParams(64, 64));
        toast.addView(text);
    }

    public LoadToast setText(String message)
    {
        text.setText(message);
        return this;
    }

    public LoadToast setTranslationY(int pixels)
    {
        toast.setTranslationY(pixels);
        return this;
    }

    public LoadToast setTextColor(int color)
    {
        text.setTextColor(color);
        return this;
    }

    public LoadToast setBackgroundColor(int color)
    {
        toast.setBackgroundColor(color);
        return this;
    }

    public LoadToast setProgressColor(int color)
    {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }

    public void show()
    {
        content.addView(toast, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Marks the work done: the spinner stops and the toast is taken away a second later. */
    public void success()
    {
        // No tick is drawn: the spinner just hides and the toast goes a second later, where the
        // real LoadToast animates a success checkmark.
        spinner.setVisibility(View.GONE);
        toast.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                content.removeView(toast);
            }
        }, 1000);
    }
}
