/*
 * Poster screen: it shows the referral code from the "code" extra next to a QR image, shares a
 * text built from shareTemplate, and saves a PNG snapshot of the rlBox layout under DCIM. The
 * download button goes through checkPermissionAndSave. Once both storage permissions are held,
 * either at once or after onRequestPermissionsResult grants request 1, it shows the loading
 * indicator and posts saveTask to the main-thread handler. saveTask captures rlBox into a bitmap,
 * writes the file, hides the indicator and, on success, asks the media scanner to index the file.
 */
package com.renronor.speedup.android.view.referral;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import com.renronor.speedup.android.R;

import app.base.util.QrCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePosterActivity extends BaseActivity {

    public ImageView titleBack;
    public TextView titleName;
    public LinearLayout ivBg1;
    public ImageView ivQr;
    public TextView tvReferralCode;
    public RelativeLayout rlBox;
    public ImageView ivShare;
    public ImageView ivDownload;

    public String referralCode = "";
    public String qrUrl = "https://share.example/";

    /**
     * Has two %s slots: the format call fills the first with referralCode and the second with
     * qrUrl, in that order.
     */
    public String shareTemplate = "邮箱注册，免费使用。如使用我的优惠推荐码：%s 注册，更可立即获得3小时VIP体验。立即下载使用，和我一起享受飞向世界的感觉！%s";

    /**
     * Created while the activity is being built, so it posts to the main thread, where captureView
     * draws the view.
     */
    public Handler handler = new Handler();
    /**
     * Each saveTask run sets this, and the same run reads it again for the scanner broadcast.
     */
    public String savedPath = "";

    public Runnable saveTask = new Runnable() {

        @Override
        public void run() {
            // Named by the current time in milliseconds, so each save normally gets a new name; if
            // a file with that name already exists it is deleted first.
            String fileName = System.currentTimeMillis() + ".png";//设置截屏文件的名称
            // Two specific Build.BRAND values save under DCIM/Camera, and every other brand saves
            // directly under DCIM. The comparison is exact and case-sensitive.
            if (Build.BRAND.equals("xiaomi")) {
                savedPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
            } else if (Build.BRAND.equals("Huawei")) {
                savedPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
            } else {
                savedPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
            }
            File file = new File(savedPath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                Bitmap bitmap = captureView(rlBox);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                Toast.makeText(SharePosterActivity.this,
                        "保存成功",
                        Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                // On a write error the finally block still runs, then the method returns, so no
                // scanner broadcast is sent for a failed file.
                return;
            } finally {
                // Runs on success and failure alike, matching the showLoading call made before the
                // task was posted.
                dismissLoading();
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This broadcast tells the media scanner to index the new file so gallery apps can
            // list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(("file://" + savedPath)));
            sendBroadcast(intent);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_poster;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Filled by ReferralMainActivity's save-QR action with the code it loaded.
        referralCode = getIntent().getStringExtra("code");
        titleName.setText(getResources().getString(R.string.share_poster_title));
        tvReferralCode.setText(referralCode);
        // 282 x 282 pixels; the QR encodes the fixed qrUrl, not the referral code.
        ivQr.setImageBitmap(QrCodeUtils.createQrCode(qrUrl, 282, 282));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one used in checkPermissionAndSave. Only the first result is
        // checked, which is READ_EXTERNAL_STORAGE given the order of that request; if it is
        // denied, nothing happens.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showLoading();
                handler.post(saveTask);
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, String.format(shareTemplate, referralCode, qrUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "请选择"));
                break;
            case R.id.iv_download:
                checkPermissionAndSave();
                break;
        }
    }

    public final void checkPermissionAndSave() {
        // Saving starts at once only when both permissions are already granted. Otherwise both are
        // requested together, and saving resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showLoading();
            handler.post(saveTask);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Draws the view's current content into a new ARGB_8888 bitmap the size of its laid-out width
     * and height. For example, a 720 x 1000 box gives a 720 x 1000 bitmap at 4 bytes per pixel,
     * about 2.9 million bytes.
     */
    public final Bitmap captureView(View view) {
        int measuredWidth = view.getWidth();
        int measuredHeight = view.getHeight();
        Bitmap viewBitmap = Bitmap
                .createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return viewBitmap;
    }


}
