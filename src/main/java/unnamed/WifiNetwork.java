/*
 * Holds one Wi-Fi network's scan fields for fastjson serialization, with annotated fields written
 * under fixed names. setLevel stores the raw level and also derives a SignalStrength bucket from
 * it, and toString prints every field, including that bucket.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.xm.wifi.SignalStrength;
import com.obraren.step_obraren.StringLookup;

public class WifiNetwork {
    
    @JSONField(name = "SSID")
    public String ssid;
    @JSONField(name = "BSSID")
    public String bssid;
    @JSONField(name = "capabilities")
    public String capabilities;
    @JSONField(name = "level")
    public int level;
    @JSONField(name = "connected")
    public boolean connected;
    @JSONField(name = "open")
    public boolean open;
    @JSONField(name = "saved")
    public boolean saved;
    /**
     * Without a JSONField annotation this field is serialized under fastjson's default name.
     */
    public int frequency;
    
    /**
     * Buckets: (-50, 0] is STRONG, (-70, -50] is STRONGER, (-80, -70] is WEAKER, and everything
     * else is WEAK, including positive values; for example -65 gives STRONGER and 5 gives WEAK.
     */
    public void setLevel(int signalLevel) {
        level = signalLevel;
        if(signalLevel > -50 && signalLevel <= 0){
            //信号强度很强
            signalStrength = SignalStrength.STRONG;
        }else if(signalLevel > -70 && signalLevel <= -50){
            //信号强度较强
            signalStrength = SignalStrength.STRONGER;
        }else if(signalLevel > -80 && signalLevel <= -70){
            //信号强度一般
            signalStrength = SignalStrength.WEAKER;
        }else {
            //信号强度非常弱
            signalStrength = SignalStrength.WEAK;
        }
    }
    
    /**
     * Null until setLevel runs; assigning the public level field directly leaves it unchanged.
     */
    private SignalStrength signalStrength;
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.decode("")).append(ssid).append('\'');
        sb.append(StringLookup.decode("")).append(bssid).append('\'');
        sb.append(StringLookup.decode("")).append(capabilities).append('\'');
        sb.append(StringLookup.decode("")).append(level);
        sb.append(StringLookup.decode("")).append(connected);
        sb.append(StringLookup.decode("")).append(open);
        sb.append(StringLookup.decode("")).append(saved);
        sb.append(StringLookup.decode("")).append(frequency);
        sb.append(StringLookup.decode("")).append(signalStrength);
        sb.append('}');
        return sb.toString();
    }
}
