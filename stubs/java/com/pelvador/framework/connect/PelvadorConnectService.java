package com.pelvador.framework.connect;

import com.pelvador.message.ConnectServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video SDK's channel connection (vendor code, not in the tree). The vendor's
 * message servers are not reachable here: services that join are told they are connected, and a
 * message sent to a channel is handed to every service joined to that channel.
 */
public class PelvadorConnectService {
    public interface OnConnectStateChangedListener {
        void onStateChanged(ConnectServer.State state, int code);
    }

    private final List<IVHService> services = new ArrayList<>();

    public synchronized boolean join(IVHService service) {
        if (service == null || services.contains(service)) {
            return false;
        }
        services.add(service);
        service.onConnectStateChanged(ConnectServer.State.STATE_CONNECTED, 0);
        return true;
    }

    public synchronized boolean leave(IVHService service) {
        boolean removed = services.remove(service);
        if (removed) {
            service.onConnectStateChanged(ConnectServer.State.STATE_DISCONNECT, 0);
        }
        return removed;
    }

    /** Hands a message to each service joined to the channel. */
    public void dispatch(String channelId, String msg) {
        List<IVHService> targets;
        synchronized (this) {
            targets = new ArrayList<>(services);
        }
        for (IVHService service : targets) {
            if (channelId != null && channelId.equals(service.getChannelId())) {
                service.onMessage(msg);
            }
        }
    }
}
