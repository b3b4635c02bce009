// Stand-in for jrmf360's wallet client: there is no wallet service here, so opening the wallet only says so in a toast.
package com.jrmf360.walletlib;

import android.content.Context;
import android.widget.Toast;

public class JrmfWalletClient {

    public static final String NO_WALLET = "没有钱包服务";

    public static void intentWallet(Context context, String userId, String token, String userName, String userIcon) {
        Toast.makeText(context, NO_WALLET, Toast.LENGTH_SHORT).show();
    }
}
