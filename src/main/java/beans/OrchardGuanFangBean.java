/*
 * Wraps a single list of OrchardBannelBean records, stored and returned by reference, with
 * listdata null until set.
 */
package beans;

import java.io.Serializable;
import java.util.List;

public class OrchardGuanFangBean implements Serializable {

    public List<OrchardBannelBean> getListdata() {
        return listdata;
    }

    public void setListdata(List<OrchardBannelBean> listdata) {
        this.listdata = listdata;
    }

    private List<OrchardBannelBean> listdata;

}
