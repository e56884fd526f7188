package com.gartanor.walks.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppStore;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends FragmentActivity {
    String action;
    String conversationId;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.detail_back)
    void back() {
        finish();
    }

    /**
     * The action must be non-null whenever an "id" extra is present, because it is appended as a
     * path segment and then compared with equals.
     */
    private void handleIntent(Intent intent) {
        action = intent.getAction();
        conversationId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");

        TextView titleView = (TextView)findViewById(R.id.conversation_title);
        titleView.setText(title);

        // Without an id only the title is set, and the fragment gets no URI.
        if (conversationId != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ConversationFragment fragment = (ConversationFragment) fragmentManager.findFragmentById(R.id.conversation);

            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("activity_conversation")
                    .appendPath(action)
                    .appendQueryParameter("targetId", conversationId)
                    .appendQueryParameter("title", title).build();

            fragment.setUri(uri);

            // The two checks are nested, so the cache refresh runs only when action exactly equals
            // the lowercased APP_PUBLIC_SERVICE name; the group check only excludes one value.
            if (!action.equals(Conversation.ConversationType.GROUP.getName().toLowerCase())) {
                if (action.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName().toLowerCase())) {
                    User user = AppStore.getInstance().user;
                    if (AppStore.getInstance().isLoggedIn()) {
                        String head = user.getHead();
                        Uri userPortrait = (head != null && head.startsWith("http://")) ? Uri.parse(head) : null;

                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getId(), user.getName(), userPortrait));
                    }
                }
            }
        }
    }
}
