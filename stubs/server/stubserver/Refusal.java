// Stand-in for the shop's API server (core): a refused request, answered with status 0 and msg.
package stubserver;

public class Refusal extends Exception {
    public Refusal(String msg) {
        super(msg);
    }
}
