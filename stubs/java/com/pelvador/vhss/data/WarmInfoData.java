package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the live-video SDK's warm-up video answer (vendor code, not in the tree). */
public class WarmInfoData implements Serializable {
    public List<RecordListBean> record_list = new ArrayList<>();

    public static class RecordListBean implements Serializable {
        public String paas_record_id;
    }
}
