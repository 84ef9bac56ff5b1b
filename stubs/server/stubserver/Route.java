// Stand-in for the shop's API server (core): one api.php route.
package stubserver;

public interface Route {
    Object handle(Call c) throws Refusal;
}
