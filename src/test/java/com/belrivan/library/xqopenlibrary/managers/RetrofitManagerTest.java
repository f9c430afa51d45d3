/*
 * Pins down that BelriVanApplication.setBaseUrl throws IllegalArgumentException on a base URL
 * whose path lacks a trailing slash, instead of taking it and sending requests elsewhere;
 * Robolectric supplies the Android classes.
 */
package com.belrivan.library.xqopenlibrary.managers;

import com.belrivan.library.xqopenlibrary.application.BelriVanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    @Test
    public void aBaseUrlRetrofitCannotUseFailsInsteadOfSendingElsewhere() {
        // Retrofit takes no base URL whose path does not end in '/'.
        assertThrows(IllegalArgumentException.class,
                () -> BelriVanApplication.setBaseUrl("http://server.example:2379/wa2"));
    }
}
