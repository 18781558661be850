/*
 * The constructor keeps the title, URL and button mode. onCreate runs when the dialog is first
 * shown; it inflates dialog_private, loads the page and wires both buttons. setCallback may be
 * called any time before a click.
 */
package com.cf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.tmgp.xinhuluwa.dsaibang.R;

/**
 * Shows a policy page. Agree dismisses the dialog and calls onSucceed; disagree, absent when
 * onlySure, calls onFail and leaves the dialog showing. It can't be cancelled.
 */
public class PrivateDialog extends Dialog {

    public interface Callback {
        void onSucceed();

        void onFail();
    }

    private final boolean onlySure;
    private final String title;
    private final String url;
    /**
     * May stay null; a click then only does its own view work.
     */
    private Callback callback;

    public PrivateDialog(Context context, boolean onlySure, String title, String url) {
        super(context);
        this.onlySure = onlySure;
        this.title = title;
        this.url = url;
        // Back presses and outside touches can't close the dialog, so a button must be chosen.
        setCancelable(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((WebView) findViewById(R.id.web)).loadUrl(url);
        findViewById(R.id.agree).setOnClickListener(v -> {
            // The dialog is already gone when onSucceed runs.
            dismiss();
            if (callback != null) {
                callback.onSucceed();
            }
        });
        View disagree = findViewById(R.id.disagree);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        disagree.setVisibility(onlySure ? View.GONE : View.VISIBLE);
        // Disagree never dismisses; SelectorActivityTest checks that the dialog stays showing and
        // that nothing starts.
        disagree.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFail();
            }
        });
    }
}
