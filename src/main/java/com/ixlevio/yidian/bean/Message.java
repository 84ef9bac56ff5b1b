/*
 * Serializable record of one message row: id, member_id, from_id, content, add_time, readed,
 * message_type and parent_id. Each is a String with a plain getter and setter that store and
 * return it unchanged.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;

public class Message implements Serializable {

    private String id;
    private String member_id;
    private String content;
    private String add_time;
    /**
     * readed is a String, not a boolean, so checking it means comparing text, and it is null if
     * never set.
     */
    private String readed;
    private String from_id;
    private String message_type;
    /**
     * parent_id is stored exactly as given; nothing here resolves it to another Message object.
     */
    private String parent_id;

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getReaded() {
        return readed;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }
}
