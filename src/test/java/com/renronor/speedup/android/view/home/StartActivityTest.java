package com.renronor.speedup.android.view.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashWithoutServerGoesToLogin() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + closedPort);
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = Ui.nextActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
