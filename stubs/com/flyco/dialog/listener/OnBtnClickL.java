/* Replacement for FlycoDialog (not served). */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
