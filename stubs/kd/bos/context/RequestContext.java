// Stand-in for the kd.bos platform: the context of the current request.
package kd.bos.context;

public class RequestContext {

    public static RequestContext get() {
        return new RequestContext();
    }

    /** Set by the system property kd.client.contextpath; this machine by default. */
    public String getClientFullContextPath() {
        return System.getProperty("kd.client.contextpath", "http://localhost:8080/ierp");
    }
}
