// Stand-in for the StyleableToast library (io.github.muddz.styleabletoast), not the library itself: no registry
// serves it. Builder -> a real android.widget.Toast with the text and length, drawn as a rounded, stroked TextView
// with the given background and text colours, text size, font and end icon.
package io.github.muddz.styleabletoast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

/**
 * Builder only stores settings until show(), which builds a plain TextView as the view of a Toast
 * with the same text and length. The corner radius, stroke and 12 dp padding are scaled by screen
 * density, so a corner radius of 25 at density 2 gives 50 px. A font or icon resource that is not
 * found leaves plain text.
 */
public class StyleableToast {

    private StyleableToast() {
    }

    public static class Builder {
        private final Context context;
        private CharSequence text = "";
        private int length = Toast.LENGTH_SHORT;
        private int backgroundColor = 0xFF555555;
        private int textColor = 0xFFFFFFFF;
        private float textSize = 14f;
        private int cornerRadius = 25;
        private int strokeWidth = 0;
        private int strokeColor = 0;
        private int iconEnd = 0;
        private int font = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) { this.text = text; return this; }
        public Builder length(int length) { this.length = length; return this; }
        public Builder backgroundColor(int color) { this.backgroundColor = color; return this; }
        public Builder textColor(int color) { this.textColor = color; return this; }
        public Builder textSize(float size) { this.textSize = size; return this; }
        public Builder cornerRadius(int radius) { this.cornerRadius = radius; return this; }
        public Builder stroke(int width, int color) { this.strokeWidth = width; this.strokeColor = color; return this; }
        public Builder iconEnd(int icon) { this.iconEnd = icon; return this; }
        public Builder font(int font) { this.font = font; return this; }

        @SuppressWarnings("deprecation")
        public void show() {
            Toast toast = Toast.makeText(context, text, length);
            float density = context.getResources().getDisplayMetrics().density;

            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(cornerRadius * density);
            if (strokeWidth > 0) background.setStroke((int) (strokeWidth * density), strokeColor);

            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * density);
            view.setPadding(2 * pad, pad, 2 * pad, pad);
            view.setBackground(background);
            try {
                if (font != 0) {
                    Typeface typeface = ResourcesCompat.getFont(context, font);
                    if (typeface != null) view.setTypeface(typeface);
                }
                if (iconEnd != 0) {
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconEnd, 0);
                    view.setCompoundDrawablePadding(pad);
                }
            } catch (Resources.NotFoundException e) {
                // a missing font or icon leaves the plain text
            }
            toast.setView(view);
            toast.show();
        }
    }
}
