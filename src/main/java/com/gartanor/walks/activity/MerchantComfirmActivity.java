/*
 * Shows the merchant confirmation screen. onCreate binds the views, fills in the current user's
 * avatar and name from AppStore, and sets a fixed gem count. It then shows an exchange code both
 * as text and as a QR image of an exchange URL that ends with the same code. showQrCode renders
 * the encoded matrix into a bitmap one pixel at a time.
 */
package com.gartanor.walks.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.AppStore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.apache.commons.lang3.StringUtils;

import java.util.Hashtable;

public class MerchantComfirmActivity extends BaseActivity {

    @Bind(R.id.gem_count) TextView gemCountView;
    @Bind(R.id.merchant_comfirm_head) ImageView headView;
    @Bind(R.id.merchant_comfirm_name) TextView nameView;
    @Bind(R.id.merchant_scan_code) ImageView scanView;
    @Bind(R.id.merchant_comfirm_code) TextView codeView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_comfirm);
        ButterKnife.bind(this);
        bindUserInfo();
        String code = "XXXXXXXXXXXXXXXXXXXXXX";
        codeView.setText(String.format(getString(R.string.exchange_code), code));
        showQrCode("http://front.example/api/exchange?code=" + code);
    }

    private void bindUserInfo() {
        gemCountView.setText("5");
        // user.getHead() is called with no null check, so AppStore's user must be set before this
        // screen opens.
        User user = AppStore.getInstance().user;
        // A null or blank head URL skips the image load, and the head view keeps whatever the
        // layout gives it.
        if(StringUtils.isNotBlank(user.getHead())) {
            Glide.with(this).load(user.getHead()).into(headView);
        }
        nameView.setText(user.getName());
    }

    @OnClick(R.id.merchant_back) void back() {
        finish();
    }

    public void showQrCode(String code) {
        // The side length is 9.5 item margins, so a 20 px margin gives a 190 by 190 code.
        int size = (int)(9.5f * getResources().getDimension(R.dimen.item_margin));
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //字符转码格式设置
        // A zero margin drops the border around the code so the modules fill the whole image.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code,
                    BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // The buffer is row-major: module (x, y) goes to index y * width + x and is black when
            // set, white otherwise.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride equals width because the pixel buffer has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            scanView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding failure the scan view is left as it was.
            e.printStackTrace();
        }
    }
}
