/*
 * Background task that downloads a store page with Jsoup and returns the text found beside the
 * "Current Version" label. It returns an empty string when the page can't be read or has no such
 * label. The URL comes from the storeUrl system property, with a built-in default. onPostExecute
 * adds nothing beyond the superclass.
 */
package mobile.en.com.educationalnetworksmobile.helpers;

import android.os.AsyncTask;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VersionChecker extends AsyncTask<String, String, String> {

    private String newVersion;

    @Override
    protected String doInBackground(String... params) {
        try {
            // Waits up to 30000 ms, that is 30 seconds, for the page.
            Document document = Jsoup.connect(System.getProperty("storeUrl", "https://play.google.com/store/apps/details?id=mobile.en.com.educationalnetworksmobile.laripub&hl=en"))
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            if (document != null) {
                Elements elements = document.getElementsContainingOwnText("Current Version");
                for (Element ele : elements) {
                    if (ele.siblingElements() != null) {
                        Elements siblingElements = ele.siblingElements();
                        for (Element sibling : siblingElements) {
                            // Each sibling overwrites newVersion, so the last sibling of the last
                            // matching element wins. Example: siblings "A" then "B" give "B".
                            newVersion = sibling.text();

                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failed fetch, including a timeout, is printed and leaves newVersion null.
            e.printStackTrace();
        }
        // null becomes "", so callers never get null back.
        if (newVersion == null) {
            newVersion = "";
        }
        return newVersion;
    }

    @Override
    protected void onPostExecute(String version) {
        super.onPostExecute(version);
    }

}
