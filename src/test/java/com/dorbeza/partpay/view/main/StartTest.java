package com.dorbeza.partpay.view.main;

import static org.junit.Assert.assertTrue;

import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunCreatesTheWorkplaceAndOpensTheMainScreen() throws Exception {
        AppRunner app = AppRunner.firstRun("편의점");
        assertTrue(app.loading.get().isFinishing());
        assertTrue(app.main.get().findViewById(R.id.linear_Frag_FM) != null);
        app.stop();
    }
}
