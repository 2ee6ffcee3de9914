// Stand-in for the kd.bos platform.
package kd.bos.context;

public class RequestContext {

    public static RequestContext get() {
        return new RequestContext();
    }

    /** The system property kd.client.contextpath, or this machine. */
    public String getClientFullContextPath() {
        return System.getProperty("kd.client.contextpath", "http://localhost:8080/ierp");
    }
}
