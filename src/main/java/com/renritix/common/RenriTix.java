/*
 * Delivers SDK results to the game. A Handler on the main looper routes login and pay results to
 * Fgysdk's static listeners, and Myexit shows a confirmation dialog before reporting the exit.
 */
package com.renritix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrorix.sdk.Fgysdk;

public class RenriTix {

    /**
     * Hands results to the game on the main thread: what 1 the LoginMessageinfo to the login
     * listener, what 2 the billing result to the pay listener.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Fgysdk.mListener must be set before a message with what 1 arrives, since the
                    // call goes straight to it on the main thread.
                    Fgysdk.mListener.onSuccess(msg.obj);
                    break;
                case 2:
                    Fgysdk.paylistener.onSuccess(msg.obj);
                    break;
                // Any other what value is dropped without notice.
                default:
                    break;
            }
        }
    };

    //退出对话框，确认后通知游戏
    public static void Myexit(Activity activity, final ExitListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定要退出游戏吗？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the positive button reaches the listener. The negative button has no
                // listener, so cancelling closes the dialog and the game hears nothing.
                listener.ExitSuccess("exit");
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
