/*
 * Groups share settings into one object: a ShareBean under Help, a list of Oauth strings and an
 * AllShareBean under Share. It only stores and returns these references, each starting at null.
 */
package beans;

import java.io.Serializable;
import java.util.List;

public class ShareConfigBean implements Serializable {
    private ShareBean Help;
    private List<String> Oauth;
    private AllShareBean Share;

    public ShareBean getHelp() {
        return Help;
    }

    public List<String> getOauth() {
        return Oauth;
    }

    public AllShareBean getShare() {
        return Share;
    }

    public void setHelp(ShareBean help) {
        Help = help;
    }

    public void setOauth(List<String> oauth) {
        Oauth = oauth;
    }

    public void setShare(AllShareBean share) {
        Share = share;
    }
}
