/*
 * Confirmation dialog sized to a fixed share of the screen width, with a title, a summary and two
 * buttons. Callers chain setContent and setConfirmListener after construction. The cancel button
 * dismisses the dialog by itself, while the confirm button only runs the listener it is given.
 */
package com.gartanor.walks.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;

public class TipDialog extends Dialog {
    @Bind(R.id.tip_title)
    TextView titleTv;
    @Bind(R.id.tip_summary)
    TextView summaryTv;
    @Bind(R.id.tip_cancel)
    TextView cancelTv;
    @Bind(R.id.tip_comfirm)
    TextView comfirmTv;

    public TipDialog(Context context) {
        super(context, R.style.dialog_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_tip, null);
        setContentView(layout);
        ButterKnife.bind(this, layout);
        // The context must be an Activity, since the screen width comes from its window manager;
        // any other context fails the cast below.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metric);
        int width = metric.widthPixels;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 540/640 of the screen. For example, 1080 px gives 911 after truncation.
        params.width = (int) (width / 640f * 540f);
        window.setAttributes(params);
    }

    public TipDialog setContent(String title, String summary, String cancel, String ok){
        titleTv.setText(title);
        summaryTv.setText(summary);
        cancelTv.setText(cancel);
        comfirmTv.setText(ok);
        return this;
    }

    public TipDialog setConfirmListener(View.OnClickListener listener){
        comfirmTv.setOnClickListener(listener);
        return this;
    }

    @OnClick(R.id.tip_cancel)
    void cancelClick(){
        dismiss();
    }
}
