/*
 * Holds one annual period: its start and end time, a tips text and its list of order records, all
 * exposed read-only.
 */
package com.ixlevio.yidian.bean;

import java.io.Serializable;
import java.util.List;

public class ANNUAL implements Serializable {

    private String start_time;
    private String end_time;
    private String tips;
    private List<ANNUAL_ORDER_DATA> order;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTips() {
        return tips;
    }

    public List<ANNUAL_ORDER_DATA> getOrder() {
        return order;
    }
}
