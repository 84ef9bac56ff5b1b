/*
 * Stores one record of plain text fields: id, member_id, bank_name, card_number, branch_name, name
 * and add_time. Each has a setter and a getter that store and return the String unchanged. Nothing
 * is validated or derived.
 */
package com.ixlevio.yidian.bean;

public class ACOUNT {

    /**
     * Every field starts null and stays null until its setter runs. Nothing parses add_time, so it
     * keeps whatever text format it was given.
     */
    private String id;
    private String member_id;
    private String bank_name;
    private String card_number;
    private String branch_name;
    private String name;
    private String add_time;

    public void setId(String id) {
        this.id = id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getName() {
        return name;
    }

    public String getAdd_time() {
        return add_time;
    }
}
