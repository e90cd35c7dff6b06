/*
 * Checks screens that show fixed or passed-in content: the about text, the collapsible register
 * sections, the student detail with its image from the portal, and the captcha parser reading a
 * file.
 */
package com.telrario.com.alhijazapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** About, registration sections, student detail, captcha. */
public class StaticScreensTest extends PortalTest {

    @Test
    public void aboutShowsTheVision() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.vision), text(about, R.id.textView8));
    }

    @Test
    public void registerArrowsOpenOneSectionAtATime() {
        Register r = Robolectric.buildActivity(Register.class).setup().get();
        // arrows, texts and strings pair up by index: arrow j toggles text j, which holds string
        // j.
        int[] arrows = {R.id.gardenBranchArrow, R.id.hrArrow, R.id.accountingArrow, R.id.marketingArrow,
                R.id.registerArrow5};
        int[] texts = {R.id.gardensText, R.id.hrText, R.id.accountingText, R.id.marketingText,
                R.id.registerArrow5Text};
        int[] strings = {R.string.Profileastring, R.string.Profilebstring, R.string.Profilecstring,
                R.string.Profiledstring, R.string.hawafez};
        for (int j = 0; j < 5; j++) {
            assertEquals(View.GONE, r.findViewById(texts[j]).getVisibility());
            assertEquals(r.getString(strings[j]), text(r, texts[j]));
        }
        // Every ordered pair of arrows is clicked, k then i. Afterwards only text i may show, and
        // none if i equals k. For k 1 and i 3, the HR text opens and then closes as the marketing
        // text opens; for k and i both 2, the accounting section opens and then closes again.
        for (int k = 0; k < 5; k++)
            for (int i = 0; i < 5; i++) {
                r.findViewById(arrows[k]).performClick();
                r.findViewById(arrows[i]).performClick();
                for (int j = 0; j < 5; j++)
                    assertEquals(j == i && i != k ? View.VISIBLE : View.GONE,
                            r.findViewById(texts[j]).getVisibility());
            }
    }

    @Test
    public void studentDetailShowsTextsAndLoadsImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivityStudent.class)
                .putExtra("pubDate", "2024-03-03").putExtra("title", "Top student")
                .putExtra("desc", "First in grade 12").putExtra("url", "https://school.example/images/news1.png");
        DetailActivityStudent d = Robolectric.buildActivity(DetailActivityStudent.class, intent).setup().get();
        assertEquals("2024-03-03", text(d, R.id.tvdate));
        assertEquals("Top student", text(d, R.id.tvtitle));
        assertEquals("First in grade 12", text(d, R.id.tvdesc));
        ImageView img = d.findViewById(R.id.imgdesc);
        // The launcher icon is the placeholder, so the wait ends only once a different bitmap, the
        // loaded image, is in the view.
        Drawable placeholder = d.getDrawable(R.drawable.ic_launcher);
        waitUntil(() -> img.getDrawable() instanceof BitmapDrawable
                && img.getDrawable().getConstantState() != placeholder.getConstantState());
        // The portal's request log confirms that the image came from its URL.
        assertTrue(portal.requests.contains("GET school.example /images/news1.png"));
    }

    @Test
    public void captchaParserReadsTokenAndImage() throws Exception {
        Path xml = Files.createTempFile("captcha", ".xml");
        Files.writeString(xml, "<captcha><token>abc</token><img>https://x/c.png</img></captcha>");
        // The parser reads from a file URI, so no server is needed.
        Captcha captcha = new CaptchaParser().getData(xml.toUri().toString());
        assertEquals("abc", captcha.getToken());
        assertEquals("https://x/c.png", captcha.getImageURL());
    }
}
