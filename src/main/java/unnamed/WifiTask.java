package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;
import com.xm.wifi.thanosfisherman.wifiutils.wifiScan.ScanResultsListener;

public interface WifiTask {
    /**
     * Starts the task.
     */
    void start();

    interface WifiOperations {
        /**
         * Attempts to connect to wifi network with bssid and password
         *
         * @param ssid     network name
         * @param bssid    access point mac address
         * @param password network password
         * @return {@link ConnectBuilder} used to set up the connection
         */
        @NonNull ConnectBuilder connectWithBssid(@NonNull String ssid, @NonNull String bssid, @NonNull String password);

        /**
         * Attempts to connect to wifi network with password
         *
         * @param ssid     network name
         * @param password network password
         * @return {@link ConnectBuilder} used to set up the connection
         */
        @NonNull ConnectBuilder connectWithPassword(@NonNull String ssid, @NonNull String password);


        /**
         * Disconnects from the current connected network.
         *
         * @param callback A {@link DisconnectionSuccessListener} that listens to the result.
         */
        void disconnect(@NonNull DisconnectionSuccessListener callback);

        /**
         * starts a scan
         *
         * @param listener callback to fire back results
         */
        @NonNull WifiTask scan(@Nullable ScanResultsListener listener);
    }

    /**
     * Wifi Connection Builder for setting up connection parameters.
     */
    interface ConnectBuilder {
        /**
         * Sets the callback for results.
         * @param callback A {@link ConnectionSuccessListener} that listens to the result.
         * @return the {@link WifiTask} to start
         */
        @NonNull WifiTask withCallback(@Nullable ConnectionSuccessListener callback);

        /**
         * Sets the connection timeout period.
         * @param timeout A timeout period.
         * @return current {@link ConnectBuilder}
         */
        @NonNull ConnectBuilder withTimeout(long timeout);
    }
}
