package com.sytevio.wq.modules.setting;

import cn.dorbetec.contactmodule.contact.CoDownQRActivity;

/**
 * “我”页的下载二维码：与通讯录里的下载二维码相同
 */
public class BgyDownloadQrCodeActivity extends CoDownQRActivity {
}
