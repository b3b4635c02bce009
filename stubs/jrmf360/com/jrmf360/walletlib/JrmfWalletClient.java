// Stand-in for jrmf360's wallet client: there is no wallet service here, so opening the wallet shows nothing.
package com.jrmf360.walletlib;

import android.content.Context;

public class JrmfWalletClient {

    public static void intentWallet(Context context, String userId, String token, String userName, String userIcon) {
    }
}
