package pelvador.com.vss2.data;

/** Stand-in for the live-video SDK's sign-in message payload (vendor code, not in the tree). */
public class VssMessageSignData {
    public String sign_id;
    public String sign_show_time;
}
