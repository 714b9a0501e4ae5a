package pelvador.com.vss2.data;

/** Stand-in for the live-video SDK's question message payload (vendor code, not in the tree). */
public class VssMessageQuestionData {
    public String id;
    public String content;
    public String nick_name;
    public String avatar;
}
