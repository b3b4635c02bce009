/*
 * Shows a QR code for the app's download page and saves it as an image on long press. getDownUrl
 * picks the host, encodes the http url into a 400 by 400 bitmap and displays it. The host is the
 * default one, or a private ip from preferences when that flag is set. A long press snapshots the
 * surrounding FrameLayout, so anything drawn around the code is included, and passes the copy to
 * saveMyBitmap.
 */
package cn.dorbetec.contactmodule.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.R;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.sytevio.utils.L;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.WPfCommon;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CoDownQRActivity extends SharedDetailTitleActivity{

    private  Bitmap bitmapQR;
    private ImageView ivQR;
    private FrameLayout flQR;
    private  String qrUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_qr_down);
        initView();
    }

    public void initView(){
        sharedTitleView.initTopBanner("下载"+ getString(R.string.app_name));
        ivQR = (ImageView)findViewById(R.id.down_ivQR);
        flQR = (FrameLayout)findViewById(R.id.down_flQR);
        getDownUrl();
        //是否保存
        ivQR.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The drawing cache is on only for this snapshot. createBitmap copies the cache
                // before it is turned off, because turning it off discards the cached bitmap.
                flQR.setDrawingCacheEnabled(true);
                Bitmap tBitmap = flQR.getDrawingCache();
                tBitmap = Bitmap.createBitmap(tBitmap);
                flQR.setDrawingCacheEnabled(false);
                if (tBitmap != null) {
                    saveMyBitmap(tBitmap);
                }
                return true;
            }
        });
    }

    /**
     * 保存二维码到本地
     * @param mBitmap
     */
    public static void saveMyBitmap(Bitmap mBitmap) {
        // The file is named with the current milliseconds plus "_.png" in the app directory, so
        // each save makes a new file.
        String target = PathUtil.getWQPath() + File.separator + System.currentTimeMillis() + "_.png";
        File f = new File(target);
        try {
            // A failed create is ignored here: opening the stream below either creates the file or
            // throws FileNotFoundException, which returns without saving.
            f.createNewFile();
        } catch (IOException e) {

        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the new file so that it appears in the device gallery,
        // then shows a success toast.
        SytevioApplication.ctx.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + f.getAbsolutePath())));
        L.toastLong("图片保存成功");
    }

    /**
     * 获取URL
     */
    public void getDownUrl(){
        String serverIp = "apk-server.example";
        // Defaults to false, so the default host is used unless the flag has been stored as true.
        if(WPfCommon.getInstance().get("is_private_ip",Boolean.class,false)){
            serverIp = WPfCommon.getInstance().get("private_ip",String.class);
        }
        // The trailing null means no logo is drawn in the centre of the code.
        bitmapQR = CodeUtils.createImage("http://"+serverIp+"/apk.htm", 400, 400, null);
        ivQR.setImageBitmap(bitmapQR);
    }
}
