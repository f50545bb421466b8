/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.base.tools;

import android.widget.Toast;

import com.base.app.BaseApplicatiom;

public class UITools {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplicatiom.mApplication, msg, Toast.LENGTH_SHORT).show();
    }
}
