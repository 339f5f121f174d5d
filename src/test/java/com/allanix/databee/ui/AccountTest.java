/*
 * Drives the sign-up, login, password-reset and tip screens under Robolectric against the test
 * backend, and checks what each screen shows, returns or leaves in the database. The helpers build
 * a fresh activity, fill its fields with BackendTest's type and click, and read the pop-up tip the
 * screen starts. A screen launched for a result is built from its recorded intent, and its result
 * intent is handed back to the launcher with receiveResult. Network work finishes off the main
 * thread, so the checks that follow it wait first, either for the screen to finish or for a screen
 * to be started.
 */
package com.allanix.databee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.allanix.databee.R;
import com.allanix.databee.db.UserTable;
import com.allanix.databee.html.AuthAction;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class AccountTest extends BackendTest {

    /** Waits for the screen to pop up its tip and returns the tip's text. */
    private static String tipOf(Activity activity) {
        // peekNextStartedActivity leaves the intent queued, so follow can still take it and assert
        // that the started screen is PopUpTipsActivity. Waiting first matters because a tip may be
        // started only once a background request returns, as with a backend refusal.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return ((TextView) follow(activity, PopUpTipsActivity.class).findViewById(R.id.textview_tips)).getText().toString();
    }

    /**
     * Builds a new SignupActivity on each call, fills the address, name, password and its
     * confirmation, and presses sign up without waiting. Callers decide whether to wait for the
     * screen to finish or for a tip.
     */
    private static SignupActivity signup(String email, String name, String pwd, String confirm) {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.editText_email, email);
        type(signup, R.id.editText_name, name);
        type(signup, R.id.editText_pwd, pwd);
        type(signup, R.id.editText_pwd_confirm, confirm);
        click(signup, R.id.button_signup);
        return signup;
    }

    @Test
    public void signupFromLoginLogsTheNewUserIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.button_signup);
        // The sign-up button starts its screen for a result, and the request code checked below is
        // the START_SIGNUP ordinal.
        IntentForResult request = forResult(login);
        assertEquals(AuthAction.START_SIGNUP.ordinal(), request.requestCode);

        // The sign-up screen is built on its own, not from request.intent; only its result intent
        // goes back to the login screen afterwards.
        SignupActivity signup = signup("carol@example.com", "Carol", "secret_123", "secret_123");
        waitFor(signup::isFinishing);
        assertTrue(app().isLoggedIn());
        String reply = shadowOf(signup).getResultIntent().getStringExtra("data");
        // The reply is the backend's JSON, with the new user's uuid in the first object of its
        // data array. That uuid must also be stored in UserTable and be the app's current user, so
        // signing up logs the user in.
        String uuid = new JSONObject(reply).getJSONArray("data").getJSONObject(0).getString("uuid");
        assertEquals(uuid, UserTable.getUuid(app().getReadDatabase()));
        assertEquals(uuid, app().getCurrentUser());

        // Handing the sign-up result back with RESULT_OK makes the login screen finish with
        // RESULT_OK too, so its own caller sees a login.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(signup).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void badSignupFormsShowTheirOwnTip() {
        // Each bad form is rejected on the device: a malformed address, a five-character password
        // outside the 8-to-20 rule, and a confirmation that differs in its last character. The
        // request-log check below shows that none of them reached the sign-up endpoint.
        assertEquals("请输出正确的邮箱", tipOf(signup("not-an-email", "Carol", "secret_123", "secret_123")));
        assertEquals("密码必须由8-20位字母、数字或下划线组成", tipOf(signup("carol@example.com", "Carol", "short", "short")));
        assertEquals("两次输入的密码不一致", tipOf(signup("carol@example.com", "Carol", "secret_123", "secret_124")));
        assertFalse(backend.requests.contains("POST /xrpc/auth/up"));

        // the backend's refusal reaches the user too
        assertEquals("该邮箱已被注册", tipOf(signup("alice@example.com", "Alice", "secret_123", "secret_123")));
        // An address the seeded backend already holds is refused, and the refusal must leave the
        // app logged out.
        assertFalse(app().isLoggedIn());
    }

    @Test
    public void loginChecksThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText_email, "alice@example.com");
        type(login, R.id.editText_pwd, "wrong-password");
        click(login, R.id.button_login);
        // A wrong password shows the backend's refusal as a tip and does not log in.
        assertEquals("用户名或密码不正确", tipOf(login));
        assertFalse(app().isLoggedIn());

        // the address as a keyboard may leave it, with a space at its end
        type(login, R.id.editText_email, "alice@example.com ");
        // The same login screen is reused. The right password with the spaced address must still
        // log in, finish with RESULT_OK and make the seeded user's uuid the current user.
        type(login, R.id.editText_pwd, "password1");
        click(login, R.id.button_login);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("u-alice", app().getCurrentUser());
    }

    @Test
    public void passwordResetReachesTheBackendOrShowsTheTip() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.button_forget);
        IntentForResult request = forResult(login);
        assertEquals(AuthAction.FORGET_PWD.ordinal(), request.requestCode);
        // The reset screen is built from the intent that the login screen recorded for its
        // FORGET_PWD request.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, request.intent).setup().get();

        type(forget, R.id.editText_email, "alice@");
        click(forget, R.id.button_submit);
        assertEquals("请输出正确的邮箱", tipOf(forget));
        // A malformed address is stopped on the device, so the backend has no reset request yet.
        assertTrue(backend.resetRequests.isEmpty());

        type(forget, R.id.editText_email, "nobody@example.com");
        click(forget, R.id.button_submit);
        // An address the backend does not know does reach it: it is recorded as reset request 0
        // and answered with the not-registered tip.
        assertEquals("该邮箱尚未注册", tipOf(forget));

        type(forget, R.id.editText_email, "alice@example.com");
        click(forget, R.id.button_submit);
        waitFor(forget::isFinishing);
        // Index 1 is the third submission, because the malformed address added nothing and the
        // unknown one took index 0.
        assertEquals("alice@example.com", backend.resetRequests.get(1).get("email"));
        // The sent-mail toast appears only once the reset result is passed back to the login
        // screen.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals("重置密码邮件已发送，请查收", toast());
    }

    @Test
    public void tipScreenButtonsOpenLoginAndSignup() {
        // The tip screen starts SignupActivity as a plain start but LoginActivity for a result. A
        // successful login result shows the welcome-back toast and closes the tip screen.
        Tip4InUpActivity tip = Robolectric.buildActivity(Tip4InUpActivity.class).setup().get();
        click(tip, R.id.button_signup);
        follow(tip, SignupActivity.class);
        click(tip, R.id.button_login);
        IntentForResult request = forResult(tip);
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(tip).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("登录成功，欢迎回来", toast());
        assertTrue(tip.isFinishing());
    }
}
