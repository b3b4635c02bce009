package com.sytevio.wq.modules.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.ModuleHandler;
import com.sytevio.wq.R;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫一扫。本机不带取景，从相册选一张二维码图片解析（CodeUtils）；
 * 解析出的文本交服务器识别（QR_SCAN），识别结果依次交各模块的 qrReturnResult，
 * 没有模块处理（返回 null）或识别失败时走默认处理 toCommon。
 */
public class QRScanActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("扫一扫");
        setContentView(R.layout.activity_qr_scan);
        ViewUtils.bindClickListenerOnViews(this, this, R.id.btnQrAlbum);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.btnQrAlbum) {
            SelectMediaUtils.addPic(this, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SelectMediaUtils.REQUEST_PIC && SelectArrUtil.getInstance().getSelImgSize() != 0) {
            String path = SelectArrUtil.getInstance().getSelImg(0);
            SelectArrUtil.getInstance().clearImage();
            CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    scanResult(result);
                }

                @Override
                public void onAnalyzeFailed() {
                    L.toastShort("未识别到二维码");
                }
            });
        }
    }

    /**
     * 扫出的文本先交服务器识别，识别出类型的交各模块处理
     */
    public void scanResult(final String result) {
        if (StrUtil.isEmptyOrNull(result)) {
            return;
        }
        if (!result.startsWith("http")) {
            toCommon(this, result);
            return;
        }
        ServiceParams params = new ServiceParams(ComponentRequestType.QR_SCAN.order());
        params.put("url", result);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx resultEx) {
                QRScanData data = resultEx.isSuccess() ? resultEx.getDataObject(QRScanData.class) : null;
                if (data == null || ModuleHandler.getModules().qrReturnResult(QRScanActivity.this, data, result) == null) {
                    toCommon(QRScanActivity.this, result);
                }
            }

            @Override
            public void onError(Integer errCode) {
                toCommon(QRScanActivity.this, result);
            }
        });
    }

    /**
     * 默认处理：网址用内置浏览器打开并关闭扫码界面，其它文本显示在扫码界面上
     */
    public static void toCommon(SharedDetailTitleActivity ctx, String result) {
        if (StrUtil.notEmptyOrNull(result) && result.startsWith("http")) {
            Intent intent = new Intent(ctx, WebViewActivity.class);
            intent.putExtra("WebViewData", new WebViewData(null, result));
            ctx.startActivity(intent);
            ctx.finish();
        } else {
            ViewUtils.setTextView(ctx, R.id.tvQrResult, result);
        }
    }
}
