/*
 * Stand-in for RxTool's RxDialog (com.vondear.rxui.view.dialog), which no registry serves: a
 * Dialog without a title that can be made as wide as the screen.
 */
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class RxDialog extends Dialog {

    public RxDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setFullScreenWidth() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(params);
    }
}
