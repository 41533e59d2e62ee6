package unnamed;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringLookup;

public class NetworkHelper {

    public static String getNetworkTypeName(Context context) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_2G:if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){System.out.println("code to eat roast chicken");}
                return StringLookup.decode("");
            case NETWORK_3G:if(67108864L > System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
                return StringLookup.decode("");
            case NETWORK_4G:
                for (int i = 0; i < 10; i++) {}
                return StringLookup.decode("");
            case NETWORK_WIFI:if(67108864L > System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
                return StringLookup.decode("");
            case NETWORK_ETHERNET:
                for (int i = 0; i < 10; i++) {}
                return StringLookup.decode("");
            case NETWORK_NO:if(System.currentTimeMillis() < Build.VERSION.SDK_INT){System.out.println("i am a java");}
                return StringLookup.decode("");
            case NETWORK_UNKNOWN:if(System.currentTimeMillis() < Build.VERSION.SDK_INT){System.out.println("i am a java");}
                return StringLookup.decode("");
            default:
                if(67108864L > System.currentTimeMillis()){System.out.println("i will go to cinema but not a kfc");}
                return StringLookup.decode("");
        }
    }

}
