// Stand-in: the support library's Fragment, the only fragment type besides android.app.Fragment that
// arouter 1.5.2 knows (its compiler accepts @Route on it, its api hands it the route's arguments). Here it
// is the androidx Fragment, as jetifier would map it; the app's routed fragment bases extend it.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this one is also an androidx Fragment.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
