// Stand-in for Hanvon's cloud business-card recognition: no service here, so every picture comes back as a card on which nothing was recognised.
package com.hanvon;

import android.content.Context;

public class HWCloudManager {

    public HWCloudManager(Context context, String apiKey) {
    }

    /** The card read from the picture at filePath, as JSON: an empty card. */
    public String cardLanguage(String language, String filePath) {
        return "{}";
    }
}
