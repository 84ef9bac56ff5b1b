/*
 * Holds the paged message list and the message last opened, and forwards read and delete requests
 * to the backend. Each request action calls a new RestApi. The matching "response-" action then
 * either appends to the list or only sets status, and emits a change so views can react.
 */
package com.ixlevio.yidian.flux.store;

import com.google.gson.reflect.TypeToken;
import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.bean.Message;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class MessageStore extends BaseStore {

    private static MessageStore instance;

    private List<Message> messages = new ArrayList<>();
    private Message message;

    private MessageStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static MessageStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new MessageStore(dispatcher);
        }
        return instance;
    }

    @Override
    Store.StoreChangeEvent changeEvent() {
        return super.changeEvent();
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        super.onAction(action);
        switch (action.getType()) {
            case "load-message-list":
                int page = (int) action.getData().get("page");
                // Page 0 starts a fresh list. Later pages are only appended when their response
                // arrives, so the list grows in the order responses come back.
                if (page == 0) {
                    messages.clear();
                }
                RestApi restApi = new RestApi("http://backend.example/api.php?app=message&act=index");
                restApi.get(page);
                break;
            case "read-message":
                // Kept so views can read it through getMessage once the read response arrives.
                message = (Message) action.getData().get("data");
                RestApi readApi = new RestApi("http://backend.example/api.php?app=message&act=read");
                ObjectMapper objectMapper = new ObjectMapper();
                // Every Message field, flattened by Jackson, is sent as a form parameter of the
                // read request.
                Map<String, String> params = objectMapper.convertValue(message, Map.class);
                readApi.post(params);
                break;
            case "delete-message":
                String messageId = (String) action.getData().get("data");
                RestApi deleteApi = new RestApi("http://backend.example/api.php?app=message&act=delete");
                Map<String, String> deleteParams = new HashMap<>();
                deleteParams.put("id", messageId);
                deleteApi.post(deleteParams);
                break;
            case "response-http://backend.example/api.php?app=message&act=index":
                Object object = action.getData().get("data");
                Type type = new TypeToken<List<Message>>() {
                }.getType();
                List<Message> messagesList = gson.fromJson(object.toString(), type);
                // Appended, never replaced: an empty response leaves the list unchanged but still
                // emits a change.
                messages.addAll(messagesList);
                // Views waiting for the list must compare against this literal, not against an
                // endpoint string like the read and delete responses use.
                status = "response-";
                emitStoreChange();
                break;
            case "response-http://backend.example/api.php?app=message&act=read":
                status = "http://backend.example/api.php?app=message&act=read";
                emitStoreChange();
                break;
            case "response-http://backend.example/api.php?app=message&act=delete":
                status = "http://backend.example/api.php?app=message&act=delete";
                emitStoreChange();
                break;
        }
    }

    /**
     * Returns the live list, so callers see later appends and clears.
     */
    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public Message getMessage() {
        return message;
    }
}
