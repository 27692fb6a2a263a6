// Stand-in for the template's widget module (com.hjq.widget, not served): an on/off switch that
// flips on a tap, shows its state by colour and tells its listener.
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class SwitchButton extends View {
    private static final int COLOR_ON = Color.rgb(70, 207, 137);
    private static final int COLOR_OFF = Color.rgb(200, 200, 200);

    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(COLOR_OFF);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // In this stub the state shows only as the background colour, while the real widget draws
        // its own switch.
        setBackgroundColor(checked ? COLOR_ON : COLOR_OFF);
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
