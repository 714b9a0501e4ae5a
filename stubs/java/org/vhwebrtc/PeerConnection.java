/*
 * Senders from addTrack are kept in a list that getSenders copies out and dispose clears. The
 * Observer given at creation is stored but never called, so no signaling, ICE, stream or track
 * event ever arrives.
 */
package org.vhwebrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here). There is no engine to negotiate a connection: creating an offer fails through the
 * SdpObserver, setting a description fails likewise, and no statistics are gathered.
 */
public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    private static final String NO_ENGINE = "no WebRTC engine here";
    private final List<RtpSender> senders = new ArrayList<>();
    private final Observer observer;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        return sender;
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    /**
     * The failure reaches the SdpObserver at once, on the calling thread and before createOffer
     * returns; the two description setters below do the same.
     */
    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        observer.onCreateFailure(NO_ENGINE);
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription description) {
        observer.onSetFailure(NO_ENGINE);
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription description) {
        observer.onSetFailure(NO_ENGINE);
    }

    /**
     * Both return false and do nothing: no bitrate limit is applied, and the StatsObserver is
     * never called.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        return false;
    }

    public boolean getStats(StatsObserver observer, MediaStreamTrack track) {
        return false;
    }

    public void removeStream(MediaStream stream) {
    }

    public void dispose() {
        senders.clear();
    }
}
