/*
 * Checks that every field of this package's R.drawable holds an id that the app's resources map
 * back to a drawable of the same name and that this drawable loads; the count pins the set at 117
 * entries.
 */
package com.valvifen.wallet.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletDrawablesTest {

    @Test
    public void everyIdNamesTheSameNamedDrawable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Field[] fields = R.drawable.class.getFields();
        assertEquals(117, fields.length);
        for (Field field : fields) {
            // The fields are static, so they are read with a null instance.
            int id = field.getInt(null);
            // The name carries the application's resource package, not this package of R.
            assertEquals("com.gl.lightqhsociaty_13584:drawable/" + field.getName(), res.getResourceName(id));
            assertNotNull(field.getName(), res.getDrawable(id, null));
        }
    }
}
