/*
 * Shows the message list: onCreate binds the views and requests the current user's messages from
 * the /fetchMessages endpoint, with MessageListHandler given this activity. showMessages fills the
 * list from a message array, adding blank spacer views above and below the items.
 */
package com.gartanor.walks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;
import com.gartanor.walks.adapter.MessageAdapter;
import com.gartanor.walks.bean.Message;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.ApiClient;
import com.gartanor.walks.image.AppStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.list_view) ListView listView;
    @Bind(R.id.list_empty) View emptyView;

    MessageAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        loadMessages();
    }

    @OnClick(R.id.message_back) void back() {
        finish();
    }

    private void loadMessages() {
        // AppStore's user must be set, because its id is the only request parameter.
        User user = AppStore.getInstance().user;
        showToast("正在读取消息列表 ...");
        ApiClient.getFromApi("/fetchMessages",
                new RequestParams("uid", user.getId()),
                new MessageListHandler(this));
    }

    void showMessages(ArrayList<Message> messages) {
        adapter = new MessageAdapter(messages, this);
        // The header and footer are empty views of content_margin height that pad the top and
        // bottom of the list, and they share one LayoutParams instance.
        View headView = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelOffset(R.dimen.content_margin));
        headView.setLayoutParams(lp);
        // The header and footer are added before setAdapter, as older Android versions require.
        // Each further call of showMessages adds another pair.
        listView.addHeaderView(headView);
        View footView = new View(this);
        footView.setLayoutParams(lp);
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
    }
}
