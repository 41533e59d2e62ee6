// Stand-in for wendu.dsbridge.DWebView (DSBridge, served only by JitPack): a WebView with a JS bridge. The
// page calls window._dsbridge.call(method, json) where json is {"data": {...}, "_dscbstub": "callbackName"};
// the call reaches the public method of that name of the object given to setJavascriptInterface: one of the form
// (JSONObject, CompletionHandler) answers through its CompletionHandler, which runs callbackName(value) in the
// page; one of the form (JSONObject) answers at once with its return value.
// Objects added with addJavascriptInterface(Object) are searched after it, in order.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object> javascriptObjects = new ArrayList<>();
    private Object mainObject;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Sets the main bridge object (looked up first); objects added with addJavascriptInterface stay. */
    public void setJavascriptInterface(Object object) {
        mainObject = object;
    }

    public void addJavascriptInterface(Object object) {
        javascriptObjects.add(object);
    }

    /** Whether a bridge object has a method of this name. */
    public boolean checkMethod(String method) {
        return findTarget(method) != null;
    }

    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> DWebView.super.evaluateJavascript(script, null));
        }
    }

    private Object findTarget(String name) {
        if (name == null) {
            return null;
        }
        if (mainObject != null && findMethod(mainObject, name) != null) {
            return mainObject;
        }
        for (Object object : javascriptObjects) {
            if (object != null && findMethod(object, name) != null) {
                return object;
            }
        }
        return null;
    }

    private static Method findMethod(Object target, String name) {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean async = types.length == 2 && types[1] == CompletionHandler.class;
            if (method.getName().equals(name) && (types.length == 1 || async) && types[0] == JSONObject.class) {
                return method;
            }
        }
        return null;
    }

    /**
     * Runs a bridge call as the page makes it. Returns the value of a synchronous method ("" when it has
     * none), "true" once an asynchronous one runs, and "false" when no method of that name could run.
     */
    public String call(String methodName, String argument) {
        Object target = findTarget(methodName);
        if (target == null) {
            return "false";
        }
        Method method = findMethod(target, methodName);
        JSONObject json;
        try {
            json = new JSONObject(argument == null || argument.isEmpty() ? "{}" : argument);
        } catch (Exception e) {
            json = new JSONObject();
        }
        JSONObject data = json.optJSONObject("data");
        final String callback = json.optString("_dscbstub", null);
        JSONObject arg = data != null ? data : new JSONObject();
        try {
            if (method.getParameterTypes().length == 1) {
                Object result = method.invoke(target, arg);
                return result == null ? "" : String.valueOf(result);
            }
            method.invoke(target, arg, new PageCallback(callback));
            return "true";
        } catch (Exception e) {
            return "false";
        }
    }

    private final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argument) {
            return DWebView.this.call(methodName, argument);
        }
    }

    private final class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        private void answer(Object value, boolean last) {
            if (callback == null) {
                return;
            }
            String arg = value == null ? "" : JSONObject.quote(String.valueOf(value));
            String script = "try{" + callback + "(" + arg + ");" + (last ? "delete window." + callback + ";" : "")
                    + "}catch(e){}";
            evaluateJavascript(script);
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }
    }
}
