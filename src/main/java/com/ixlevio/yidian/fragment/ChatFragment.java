/*
 * Lists the chat conversations that have a last message and opens ChatActivity for the tapped one.
 * On each resume the fragment registers itself and the chat store on the dispatcher, rebuilds the
 * list from the chat manager, and asks the actions creator for the users behind those
 * conversations. When the store reports the avatars answer, the users are cached by id and the
 * adapter redraws the rows with names and avatars. onPause undoes both registrations, so store
 * events only reach the fragment while it is resumed.
 */
package com.ixlevio.yidian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixlevio.yidian.R;
import com.ixlevio.yidian.activity.ChatActivity;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.creator.ChatActionsCreator;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.ChatStore;
import com.ixlevio.yidian.utils.YApplication;
import com.lizhi.library.widget.CircleImageView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat tab: the conversations of the chat service, each with the other member's name and avatar.
 */
public class ChatFragment extends BaseFragment {

    private ChatStore chatStore;
    private ChatActionsCreator actionsCreator;
    /**
     * Backing list of the adapter, rebuilt on every resume; a row's position indexes it directly,
     * both in getView and in the click handler.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    /**
     * Users keyed by id, which matches a conversation's user name; entries are only added or
     * replaced, so users stay cached across resumes.
     */
    private final Map<String, USER> users = new HashMap<>();
    private ConversationAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_chat_list, container, false);
        // titleBar was set by BaseFragment's inflater factory while the layout above was inflated,
        // so this layout must contain a TitleBar or this call fails on null.
        setTitleBar("消息");

        emptyView = (TextView) view.findViewById(R.id.empty_view);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // No header views are added to this list, so the clicked position maps straight
                // onto conversations.
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("type", "chat");
                intent.putExtra("userId", conversations.get(position).getUserName());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both registrations come before loadConversations so the store and this fragment are
        // subscribed when the avatars request is dispatched.
        chatStore = ChatStore.get(dispatcher);
        actionsCreator = ChatActionsCreator.get(dispatcher);
        dispatcher.register(this);
        dispatcher.register(chatStore);
        loadConversations();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume; without it the paused fragment would keep receiving store changes.
        dispatcher.unregister(this);
        dispatcher.unregister(chatStore);
    }

    private void loadConversations() {
        // Only conversations with a last message are kept; with no logged-in chat user the list
        // stays empty and the empty view shows.
        conversations.clear();
        if (EMChatManager.getInstance().getCurrentUser() != null) {
            for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
                if (conversation.getLastMessage() != null) {
                    conversations.add(conversation);
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        if (!conversations.isEmpty()) {
            // Joins the user names with commas for a single request: names a, b and c become
            // "a,b,c"; the separator is skipped while the builder is still empty. No request is
            // made when there are no conversations.
            StringBuilder ids = new StringBuilder();
            for (EMConversation conversation : conversations) {
                ids.append(ids.length() == 0 ? "" : ",").append(conversation.getUserName());
            }
            actionsCreator.loadAvatars(ids.toString());
        }
    }

    /**
     * A null user list leaves the rows as they are; a user seen again replaces the cached entry
     * with the same id, and the redraw shows the new names and avatars.
     */
    @Subscribe
    public void onResponse(BaseStore.CommonStoreChangeEvent event) {
        // Other stores' changes arrive here too; only the avatars answer matters.
        if ("load-chat-avatars".equals(chatStore.getStatus()) && chatStore.getUsers() != null) {
            for (USER user : chatStore.getUsers()) {
                users.put(user.getId(), user);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: one is inflated only when the list offers none, and every field
            // below is set again so a reused row keeps nothing from its last use.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.row_conversation, null);
            }
            EMConversation conversation = conversations.get(position);
            USER user = users.get(conversation.getUserName());
            // Falls back to the conversation's user name until the avatars answer arrives or when
            // the user has no name; the avatar is given null until then.
            String name = user == null || TextUtils.isEmpty(user.getName()) ? conversation.getUserName() : user.getName();
            ((CircleImageView) convertView.findViewById(R.id.avatar_view)).displayImage(user == null ? null : user.getAvatar(), YApplication.headOptions);
            ((TextView) convertView.findViewById(R.id.name_view)).setText(name);
            EMMessage last = conversation.getLastMessage();
            ((TextView) convertView.findViewById(R.id.content_view)).setText(last == null ? "" : last.getText());
            return convertView;
        }
    }
}
