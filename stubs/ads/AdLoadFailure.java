// Stand-in for the mobile ads SDK's load error.
package ads;

public class AdLoadFailure extends AdFailure {

    public AdLoadFailure(int code, String message) {
        super(code, message);
    }
}
