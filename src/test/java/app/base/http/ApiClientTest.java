package app.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.bean.RegisterResult;
import com.renronor.speedup.android.bean.result.StringResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;

import app.base.util.PrefsStore;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Sends one request through ApiClient and waits for its answer: the bean, or the FailResult. */
    private static Object send(String url, HashMap<String, Object> params, Class<?> answer) {
        Object[] result = new Object[1];
        ApiClient.request(new ParamsInfo(url, params, answer, new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object data) {
                result[0] = data;
            }

            @Override
            public void onFail(FailResult failResult) {
                result[0] = failResult;
            }
        }));
        Ui.waitFor(() -> result[0] != null);
        return result[0];
    }

    private void startServer() {
        server = Ui.startServer();
        ApiClient.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void stringAnswerIsTheRawBody() {
        startServer();
        String body = (String) send("/vpn/servers", null, String.class);
        assertTrue(body, body.startsWith("{") && body.contains("\"serverName\""));
    }

    @Test
    public void nonZeroCodeGoesToOnFailWithCodeAndMessage() {
        startServer();
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", "nobody@example.com");
        params.put("password", "x");
        FailResult fail = (FailResult) send("/auth/login", params, RegisterResult.class);
        assertEquals("A10011", fail.getCode());
        assertTrue(fail.getMsg().length() > 0);
    }

    @Test
    public void networkFailureIsCode103() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
        ApiClient.init(RuntimeEnvironment.getApplication());
        FailResult fail = (FailResult) send("/vpn/servers", null, String.class);
        assertEquals("103", fail.getCode());
    }

    @Test
    public void storedTokenIsSentAndAMissingOneIsLoginExpired() {
        startServer();
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", "token@example.com");
        params.put("password", "digest");
        RegisterResult registered = (RegisterResult) send("/user/register", params, RegisterResult.class);

        PrefsStore.put("token", "");
        FailResult expired = (FailResult) send("/invite/code", null, StringResult.class);
        assertEquals("10001", expired.getCode());

        PrefsStore.put("token", registered.getData().getToken());
        StringResult code = (StringResult) send("/invite/code", null, StringResult.class);
        assertTrue(code.getData().length() >= 6);
    }
}
