/*
 * Dialog anchored at the bottom and spanning the full width, listing string choices. The
 * constructor inflates and binds the layout, which gives setItems the listView it fills;
 * cancelOption closes the dialog.
 */
package com.gartanor.walks.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;
import com.gartanor.walks.adapter.PickAdapter;

public class ItemPickDialog extends Dialog {
    @Bind(R.id.pick_list)
    ListView listView;
    PickAdapter adapter;
    LayoutInflater inflater;

    public ItemPickDialog(Context context) {
        super(context, R.style.dialog_style);
        inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_item_pick, null);
        setContentView(layout);
        ButterKnife.bind(this, layout);
        Window window = getWindow();
        window.setWindowAnimations(R.style.my_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setItems(String[] items, AdapterView.OnItemClickListener listener) {
        // The adapter is built once, on the first call. Later calls hand the new array to the same
        // adapter rather than replacing it.
        if (adapter == null) {
            adapter = new PickAdapter(items, inflater);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
        // Each call replaces any earlier item-click listener.
        listView.setOnItemClickListener(listener);
    }

    @OnClick(R.id.pick_cancel)
    void cancelOption() {
        // A cancel tap on a dialog that is not showing does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
