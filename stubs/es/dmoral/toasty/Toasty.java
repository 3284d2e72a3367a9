// Stand-in for Toasty (es.dmoral.toasty), written from this app's callers: error(..) gives a toast with
// white text on a red rounded background, optionally led by an alert icon. The caller shows it.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {

    private static final int ERROR_RED = 0xFFD32F2F;

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(ERROR_RED);
        background.setCornerRadius(24 * density);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setBackground(background);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        if (withIcon) {
            Drawable icon = context.getDrawable(android.R.drawable.ic_dialog_alert).mutate();
            icon.setTint(Color.WHITE);
            int size = Math.round(20 * density);
            icon.setBounds(0, 0, size, size);
            text.setCompoundDrawablesRelative(icon, null, null, null);
            text.setCompoundDrawablePadding(pad);
        }

        // makeText keeps the message as the toast's text too; the red view is what shows.
        Toast toast = Toast.makeText(context, message, duration);
        toast.setView(text);
        return toast;
    }
}
