package pelvador.com.vss2.data;

/** Stand-in for the live-video SDK's room message (vendor code, not in the tree): its type, its parsed payload and the raw IM message. */
public class MessageData {
    private final String type;
    private final Object info;
    private final ResponseImMessageInfo imMessageInfo;

    public MessageData(String type, Object info, ResponseImMessageInfo imMessageInfo) {
        this.type = type;
        this.info = info;
        this.imMessageInfo = imMessageInfo;
    }

    public String getType() {
        return type;
    }

    public Object getInfo() {
        return info;
    }

    public ResponseImMessageInfo getImMessageInfo() {
        return imMessageInfo;
    }
}
