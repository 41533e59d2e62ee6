/*
 * Builds LoginPresenter with the application context and a LoginView that only records success,
 * logs in against a fresh backend and waits for onLoginSuccess.
 */
package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavafen.stepaward.LoopbackBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LoginView;

/** Login with credentials: the backend's success answer reaches onLoginSuccess. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private LoopbackBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new LoopbackBackend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void credentialsLoginReachesSuccess() throws Exception {
        // The answer under "/" is a success body with no data; onLoginFailed does nothing, so a
        // failure shows only as the final assertion failing after the wait.
        backend.answers.put("/", "{\"\":true}");
        AtomicBoolean success = new AtomicBoolean();
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), new LoginView() {
            @Override
            public void onLoginSuccess() {
                success.set(true);
            }

            @Override
            public void onLoginFailed(String message) {
            }
        });
        presenter.loginWithCredentials("alice", "secret");
        // The answer comes from another thread, so each round idles the main looper and sleeps 10
        // ms, for about 5 seconds at most; AtomicBoolean makes the flag visible whichever thread
        // sets it.
        for (int i = 0; i < 500 && !success.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(success.get());
    }
}
