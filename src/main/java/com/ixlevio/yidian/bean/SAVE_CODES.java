/*
 * Holds two counts and three lists of code strings, each stored and returned unchanged by a
 * get/set pair; nothing here reads or changes one field when another is set.
 */
package com.ixlevio.yidian.bean;

import java.util.List;

public class SAVE_CODES {
    /**
     * size and secondSize are not tied to the lists' lengths, so a caller relying on them matching
     * must set both. The ints default to 0 and the lists to null.
     */
    private int size;
    private int secondSize;
    private List<String> firstCodes;
    private List<String> secondCodes;
    private List<String> thirdCodes;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSecondSize() {
        return secondSize;
    }

    public void setSecondSize(int secondSize) {
        this.secondSize = secondSize;
    }

    public List<String> getFirstCodes() {
        return firstCodes;
    }

    public void setFirstCodes(List<String> firstCodes) {
        this.firstCodes = firstCodes;
    }

    public List<String> getSecondCodes() {
        return secondCodes;
    }

    public void setSecondCodes(List<String> secondCodes) {
        this.secondCodes = secondCodes;
    }

    public List<String> getThirdCodes() {
        return thirdCodes;
    }

    public void setThirdCodes(List<String> thirdCodes) {
        this.thirdCodes = thirdCodes;
    }
}
