// Stand-in: the support library's ActivityCompat, through which arouter-api 1.5.2 starts a routed
// activity. Here it is the androidx ActivityCompat (its static methods), as jetifier would map it.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
}
