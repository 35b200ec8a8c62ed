/* Replacement for FlycoDialog (not served). */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {
    private final LinearLayout view;
    private final LinearLayout buttons;
    private final TextView title;
    private final TextView content;
    private int btnNum = 2;
    private String[] btnTexts;
    private OnBtnClickL[] listeners = {};
    private Animation showAnim;
    private Animation dismissAnim;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(48, 32, 48, 16);
        title = new TextView(context);
        title.setTextSize(18);
        content = new TextView(context);
        buttons = new LinearLayout(context);
        view.addView(title);
        view.addView(content);
        view.addView(buttons);
        setContentView(view);
    }

    public MaterialDialog title(String text) {
        title.setText(text);
        return this;
    }

    public MaterialDialog content(String text) {
        content.setText(text);
        return this;
    }

    public MaterialDialog btnNum(int num) {
        btnNum = num;
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public MaterialDialog showAnim(Animation animation) {
        showAnim = animation;
        return this;
    }

    public MaterialDialog dismissAnim(Animation animation) {
        dismissAnim = animation;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void show() {
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(btnTexts[i]);
            button.setOnClickListener(v -> {
                // A button without a listener does nothing here, whereas FlycoDialog dismisses the
                // dialog.
                if (index < listeners.length) {
                    listeners[index].onBtnClick();
                }
            });
            buttons.addView(button);
        }
        super.show();
        if (showAnim != null) {
            view.startAnimation(showAnim);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim == null) {
            super.dismiss();
            return;
        }
        view.startAnimation(dismissAnim);
        view.postDelayed(super::dismiss, dismissAnim.getDuration());
    }
}
