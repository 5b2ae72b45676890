/*
 * Builds the update dialog from resources looked up by name at runtime, so the app must ship
 * updata_dialog, updata_content, button_updata and next_button_updata. Both buttons pass the
 * clicked view to the same UpdataListener, which receives the view itself.
 */
package com.renritix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renritix.config.AppConfig;

/** The update dialog: its content, an update button and, unless forced, a "next time" button. */
public class UpdataDialog extends Dialog implements View.OnClickListener {

    public interface UpdataListener {
        void onClick(View v);
    }

    private final UpdataListener listener;

    public UpdataDialog(Context context, int theme, String content, boolean forced, UpdataListener listener) {
        super(context, theme);
        this.listener = listener;
        // getIdentifier returns 0 for a name it cannot find, and inflating id 0 throws, so a
        // missing layout fails here.
        setContentView(AppConfig.resourceId(context, "updata_dialog", "layout"));
        ((TextView) findViewById(AppConfig.resourceId(context, "updata_content", "id"))).setText(content);
        findViewById(AppConfig.resourceId(context, "button_updata", "id")).setOnClickListener(this);
        View next = findViewById(AppConfig.resourceId(context, "next_button_updata", "id"));
        next.setOnClickListener(this);
        if (forced) {
            // A forced update hides the next-time button with GONE, so the button also takes no
            // space.
            next.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
