// Stand-in server for the app's backend (not the real server): one call, routed by its last path segment.
package stub.server;

/** A call: returns a JsonObject (sent as JSON) or a String (sent as text/html). */
public interface Endpoint {
	Object call(Req r) throws Exception;
}
