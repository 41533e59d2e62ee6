/*
 * Storage path constants, computed once when the interface initializes from the external storage
 * root.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringLookup;

import java.io.File;

public interface StoragePaths {

    String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Joined to the root with the platform's file separator.
     */
    String appStorageDir = externalStorageDir + File.separator + StringLookup.decode("");
}
