/*
 * Fetches member data for chat screens and keeps it in one shared instance obtained through get:
 * avatars for the chat list and the profile of a single contact. Each request sends a GET with a
 * member_id parameter. The matching response parses its payload with Gson, stores it, sets status
 * to the request action's name rather than its URL, and emits a change. Listeners check status to
 * learn whether getUsers or getChatUser holds the new data.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.ChatUser;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatStore extends BaseStore {
    private static ChatStore instance;
    /**
     * Stays null until the first avatar response arrives.
     */
    private ArrayList<USER> users;
    private ChatUser chatUser;

    private ChatStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static ChatStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ChatStore(dispatcher);
        }
        return instance;
    }

    @Override
    StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        super.onAction(action);
        Map<String,String> data;
        String url;
        switch (action.getType()) {
            case "load-chat-avatars":
                //  获取聊天列表的头像
                String memberIds = (String) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=member&act=get_avatar";//  请求的接口
                RestApi apiAvatar = new RestApi(url);
                data = new HashMap<>();
                data.put("member_id", memberIds);
                apiAvatar.get(data);
                break;
            case "response-http://api.shop.example/api.php?app=member&act=get_avatar":
                //  获取聊天列表的头像成功
                Type listType = new TypeToken<List<USER>>() {
                }.getType();
                Object responseData = action.getData().get("data");
                ArrayList<USER> loadedUsers = gson.fromJson(responseData.toString(), listType);
                // A new list is built for each response, so earlier batches are dropped rather
                // than merged.
                users = new ArrayList<>();
                users.addAll(loadedUsers);
                status = "load-chat-avatars";
                emitStoreChange();
                break;
            case "get-contact":
                // 获取聊天内的用户信息
                String contactId = (String) action.getData().get("data");
                url = "http://api.shop.example/api.php?app=member&act=get_contact";//  请求的接口
                RestApi apiContact = new RestApi(url);
                data = new HashMap<>();
                data.put("member_id", contactId);
                apiContact.get(data);
                break;
            case "response-http://api.shop.example/api.php?app=member&act=get_contact":
                // 获取聊天内的用户信息成功
                Object responseData2 = action.getData().get("data");
                // A null payload keeps the previous chatUser, but the status is still set and a
                // change emitted, so listeners may read an earlier contact.
                if (responseData2 != null) {
                    Type objectType = new TypeToken<ChatUser>() {
                    }.getType();
                    chatUser = gson.fromJson(responseData2.toString(), objectType);
                }
                status = "get-contact";
                emitStoreChange();
                break;
        }
    }

    public ArrayList<USER> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<USER> users) {
        this.users = users;
    }

    public ChatUser getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatUser chatUser) {
        this.chatUser = chatUser;
    }
}
