// Stand-in for the mobile ads SDK's initialization-complete listener.
package callbacks;

public interface StatusListener {
    void onStatus(Status status);
}
