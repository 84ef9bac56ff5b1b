/*
 * Shows one chat conversation held by the EaseMob chat SDK and sends text into it. onCreate picks
 * a title from the extras and binds a list whose adapter re-reads the conversation's messages on
 * every call. onResume joins the Flux dispatcher, asks for the contact, clears the unread count
 * and redraws, and onPause leaves the dispatcher again. The list redraws only through refresh,
 * which runs on each resume and after each send. When the contact answer arrives, its name
 * replaces the title.
 */
package com.ixlevio.yidian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.ChatUser;
import com.ixlevio.yidian.bean.ORDER;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.flux.creator.ChatActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ChatStore;
import com.lizhi.library.widget.LZToast;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Talks with one member. Extras: "userId" (the member id, which is the chat name), "type"
 * ("chatshop" with a SHOP or "order" with an ORDER as "client", or none).
 */
public class ChatActivity extends BaseActivity {

    /**
     * The member id is both the conversation name and the receiver of sent messages, and messages
     * sent from it are drawn on the left.
     */
    private String userId;
    private EMConversation conversation;
    private ChatStore chatStore;
    private ChatActionsCreator actionsCreator;

    private ListView listView;
    private EditText inputView;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_chat);

        Bundle extras = getIntent().getExtras();
        userId = extras.getString("userId");
        Object client = extras.getSerializable("client");
        // The title falls back to the id. A SHOP client gives its name as is, but an ORDER client
        // replaces the id only when its member name is non-empty.
        String name = userId;
        if (client instanceof SHOP) {
            name = ((SHOP) client).getName();
        } else if (client instanceof ORDER && !TextUtils.isEmpty(((ORDER) client).getMember_name())) {
            name = ((ORDER) client).getMember_name();
        }
        initTitle(name);

        // Fetched once here. The adapter reads its message list live, so new messages appear on
        // the next refresh.
        conversation = EMChatManager.getInstance().getConversation(userId);
        listView = (ListView) findViewById(R.id.message_list);
        inputView = (EditText) findViewById(R.id.input_view);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The store and creator are taken from the shared dispatcher on each resume. Both are
        // registered before getContact, so the store's change event can reach onReponse.
        chatStore = ChatStore.get(dispatcher);
        actionsCreator = ChatActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(chatStore);
        actionsCreator.getContact(userId);
        // Runs on every resume, so messages read while the screen is open are not left counted as
        // unread.
        conversation.resetUnreadMsgCount();
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatcher.unregister(this);
        dispatcher.unregister(chatStore);
    }

    private void send() {
        // Whitespace-only input trims to empty and is ignored. With no logged-in chat user, a
        // toast is shown and the typed text stays in the field.
        String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            LZToast.getInstance(mContext).showToast("聊天服务未登录，无法发送");
            return;
        }
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, userId));
        inputView.setText("");
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Jumps to the last position so the newest message is in view after redrawing.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Subscribe
    public void onReponse(BaseStore.CommonStoreChangeEvent event) {
        // Status and error are copied from the store before super.onReponse, which hides the
        // overlay and toasts errorMsg when the status is "ERROR".
        status = chatStore.getStatus();
        errorMsg = chatStore.getErrorMsg();
        super.onReponse(status);
        if ("get-contact".equals(status)) {
            ChatUser user = chatStore.getChatUser();
            if (user != null && !TextUtils.isEmpty(user.getName())) {
                initTitle(user.getName());
            }
        }
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * Shows month-day and 24-hour time. The adapter keeps one formatter for all rows.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        private List<EMMessage> messages() {
            return conversation.getAllMessages();
        }

        @Override
        public int getCount() {
            return messages().size();
        }

        @Override
        public Object getItem(int position) {
            return messages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.row_chat_message, null);
            }
            EMMessage message = messages().get(position);
            // A message counts as the user's own whenever its sender is not the peer, and then the
            // row is aligned right.
            boolean mine = !userId.equals(message.getFrom());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            ((TextView) convertView.findViewById(R.id.time_view)).setText(format.format(new Date(message.getMsgTime())));
            ((TextView) convertView.findViewById(R.id.content_view)).setText(message.getText());
            return convertView;
        }
    }
}
