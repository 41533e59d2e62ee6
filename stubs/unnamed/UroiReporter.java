// Stand-in for the UROI ad-attribution SDK's reporter (com.bytedance.uroi, not served; ad services are not
// rebuilt): no attribution service runs here, so an event is accepted and goes nowhere.
package unnamed;

public class UroiReporter {

    public static void report(UroiEventBuilder event) {
    }
}
