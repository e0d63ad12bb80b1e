// Stand-in for the mobile ads SDK's initialization status; carries nothing.
package callbacks;

public class Status {
}
