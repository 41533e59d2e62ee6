/*
 * Saves a JSON string through MmkvStore and expects getSavedString to give back exactly the same
 * text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MmkvStoreTest {

    @Test
    public void blackPackageListIsKeptAndReadBack() {
        MmkvStore.saveString("{\"packages\":[\"com.example.cleaner\"]}");
        assertEquals("{\"packages\":[\"com.example.cleaner\"]}", MmkvStore.getSavedString());
    }
}
