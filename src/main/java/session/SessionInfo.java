package session;

/**
 * The session of the app's HTTP client, handed out by HttpClientManager.getSessionInfo(). The
 * course player keeps it; no caller reads a value from it.
 */
public class SessionInfo {
}
