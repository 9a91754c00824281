/*
 * Checkbox built from a horizontal LinearLayout that holds an ImageView and a TextView. The
 * checked state lives in the checked field and is shown only by swapping the image between two
 * drawables. Taps on either child go to one shared CheckBoxClickListener. Both constructors use
 * InitView, so the children exist before any setter touches them.
 */
package com.vellania.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.common.RR;

public class VellaniaCheckBox extends LinearLayout {
    boolean checked = false;
    Context context = null;
    OnCheckChangeListener checkedChangeListener = null;

    TextView textView = null;
    ImageView imageView = null;

    /**
     * setEnabled only records this flag. It does not call the superclass, so the layout's own
     * enabled state never changes.
     */
    boolean enabled = true;

    View.OnClickListener clickListener = new CheckBoxClickListener(this);

    public VellaniaCheckBox(Context context) {
        super(context);
        this.context = context;

        InitView();
    }

    public VellaniaCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        InitView();
    }

    private void InitView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setPadding(5, 5, 5, 5);
        imageView.setPadding(5, 5, 5, 5);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);

        // Must run after imageView is created, because setChecked sets its image; this gives the
        // unchecked drawable at startup.
        setChecked(false);

        // The listener is attached to the two children rather than to the layout itself, so taps
        // on the layout's own area outside them are not handled here.
        imageView.setOnClickListener(clickListener);
        textView.setOnClickListener(clickListener);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only updates the field and the image; the stored checkedChangeListener is not called from
     * here.
     */
    public void setChecked(boolean cked) {
        checked = cked;
        imageView.setImageResource(checked ? RR.drawable.image_127 : RR.drawable.image_128);
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void setOnCheckedChangeListener(OnCheckChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setText(int id) {
        textView.setText(id);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int colorId) {
        textView.setTextColor(getResources().getColor(RR.color.xxxxxx_share_to_font_menu_color));
    }
}
