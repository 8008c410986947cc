/*
 * Robolectric tests follow the login screen's links into WebActivity and check the URL loaded, the
 * title, WebView settings, back navigation through page history, and the image file chooser's
 * answers. The open helper reads the intent the login activity started and builds WebActivity from
 * it, so each link click must come before its open call. The page helper unwraps the X5 view to
 * the system WebView, where ShadowWebView exposes the loaded URL, the clients and the history.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.WebActivity;

/**
 * WebActivity's pages and its image picker. With no X5 core here, the X5 WebView runs on the
 * system WebView, which Robolectric records.
 */
public class WebTest extends AppTest {
    static final String PRIVACY_URL = "http://www.privacy-site.example/userp.html";
    static final String RECRUIT_URL = "http://h5.app-site.example/joinRider/login?agentId=5425";

    /** Opens the screen the login screen started, as the system would. */
    static WebActivity open(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each click supports exactly one
        // open call; a second call would find no intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the page is already loaded when the test reads
        // it.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The system WebView the X5 WebView delegates to. */
    static WebView page(WebActivity web) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
    }

    static String title(WebActivity web) {
        return ((TextView) web.findViewById(R.id.base_title)).getText().toString();
    }

    @Test
    public void loginLinksOpenTheirPagesAndBackWalksTheHistory() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agreement = login.findViewById(R.id.login_tv);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span must cover exactly the agreement title, brackets included; a
        // shifted span would click a different range.
        assertEquals("《用户隐私协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(agreement);
        WebActivity privacy = open(login);
        assertEquals("用户隐私协议", title(privacy));
        assertEquals(PRIVACY_URL, shadowOf(page(privacy)).getLastLoadedUrl());
        assertTrue(page(privacy).getSettings().getJavaScriptEnabled());
        assertTrue(page(privacy).getSettings().getDomStorageEnabled());

        // The first open consumed the privacy intent, so the next open reads the recruit page's
        // intent.
        click(login, R.id.tv_register);
        WebActivity recruit = open(login);
        assertEquals("骑手招募", title(recruit));
        WebView page = page(recruit);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(RECRUIT_URL, shadow.getLastLoadedUrl());

        // A link on the page opens inside the WebView; the engine then records both pages.
        String next = "http://h5.app-site.example/joinRider/form";
        // A true result means the client kept the link in this WebView, loading it there instead
        // of handing it to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, next));
        assertEquals(next, shadow.getLastLoadedUrl());
        // Pushed oldest first, so the form page is the current entry and one step back lands on
        // the recruit page.
        shadow.pushEntryToHistory(RECRUIT_URL);
        shadow.pushEntryToHistory(next);

        // The first back press goes back inside the WebView and the activity stays; the second,
        // with no earlier entry, finishes it.
        pressBack(recruit);
        assertEquals(RECRUIT_URL, page.getUrl());
        assertFalse(recruit.isFinishing());
        pressBack(recruit);
        assertTrue(recruit.isFinishing());
    }

    @Test
    public void fileChooserSendsThePickedImageOrAnEmptyAnswer() {
        // A url extra alone starts WebActivity directly, without the login screen.
        Intent intent = new Intent().putExtra("url", RECRUIT_URL);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = page(web);
        List<Uri[]> answers = new ArrayList<>();

        // The page's file input: the picker opens for images.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null));
        // The picker is started for a result, so its intent is read from the for-result queue, not
        // the plain start queue.
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // Nothing is answered until the picker's result arrives.
        assertTrue(answers.isEmpty());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The result is matched to the picker intent and delivered back to the activity, which
        // forwards the image to the page callback.
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{image}, answers.get(0));

        // Cancelling answers empty, so the page can ask again.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        picker = shadowOf(web).getNextStartedActivityForResult();
        // A cancelled pick carries no data intent.
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        // The answer is an empty array, not null.
        assertArrayEquals(new Uri[]{}, answers.get(1));
        // No new picker was started by the cancel.
        assertNull(shadowOf(web).getNextStartedActivityForResult());
    }
}
