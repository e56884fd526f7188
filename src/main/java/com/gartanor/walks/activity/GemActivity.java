/*
 * Gem exchange screen. It shows the balance and lets the user adjust an exchange count in an edit
 * box with down and up buttons. The count is checked against the balance before
 * MerchantComfirmActivity opens, and the history button opens GemHistoryActivity. ButterKnife.bind
 * must run before gemCountView is used. gemBalance starts at 0 and nothing here changes it, so any
 * positive count exceeds it.
 */
package com.gartanor.walks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;

public class GemActivity extends BaseActivity {
    @Bind(R.id.gem_count)           TextView gemCountView;
    @Bind(R.id.gem_exchange_count)  EditText exchangeCountView;

    private int gemBalance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gem);

        ButterKnife.bind(this);

        gemCountView.setText(String.valueOf(gemBalance));
    }

    @OnClick(R.id.gem_back)
    void back() {
        finish();
    }

    @OnClick(R.id.gem_exchange_down)
    void exchangeDown() {
        // An empty box is left alone. The count stops at 0, so 1 becomes 0 and 0 stays 0, and the
        // caret moves to the end of the new text.
        if (exchangeCountView.getText().length() > 0) {
            int count;
            try {
                count = Integer.parseInt(exchangeCountView.getText().toString());
            } catch (NumberFormatException e) {
                // More digits than an int holds: the count is left as typed.
                return;
            }
            // A negative typed value such as -3 fails this test and stays as typed.
            if (count > 0) {
                count--;

                String text = String.valueOf(count);

                exchangeCountView.setText(text);
                exchangeCountView.setSelection(text.length());
            }
        }
    }

    @OnClick(R.id.gem_exchange_up)
    void exchangeUp() {
        // An empty box starts at 1; otherwise, e.g., 9 becomes 10 with the caret after both
        // digits.
        if (exchangeCountView.getText().length() == 0) {
            exchangeCountView.setText("1");
            exchangeCountView.setSelection(1);
        } else {
            int count;
            try {
                count = Integer.parseInt(exchangeCountView.getText().toString());
            } catch (NumberFormatException e) {
                // More digits than an int holds: the count is left as typed.
                return;
            }
            // At 2147483647 the increment wraps to -2147483648.
            count++;

            String text = String.valueOf(count);

            exchangeCountView.setText(text);
            exchangeCountView.setSelection(text.length());
        }
    }

    @OnClick(R.id.gem_exchange_new)
    void exchangeNow() {
        if (exchangeCountView.getText().length() > 0) {
            int count;
            try {
                count = Integer.parseInt(exchangeCountView.getText().toString());
            } catch (NumberFormatException e) {
                // More digits than an int holds: more than any balance.
                count = Integer.MAX_VALUE;
            }
            // Zero, negative or empty counts show the exchange hint. A positive count above
            // gemBalance, e.g. 5 against 0, shows the shortage toast instead.
            if (count > 0) {
                if (count > gemBalance) {
                    showToast("您的宝石数量不够！");
                } else {
                    // The confirmation screen is opened without the count.
                    Intent intent = new Intent(this, MerchantComfirmActivity.class);
                    startActivity(intent);
                }
            } else {
                showToast(getString(R.string.gem_exchange_hint));
            }
        } else {
            showToast(getString(R.string.gem_exchange_hint));
        }
    }

    @OnClick(R.id.gem_exchange_history)
    void exchangeHistory() {
        Intent intent = new Intent(this, GemHistoryActivity.class);
        startActivity(intent);
    }

}
