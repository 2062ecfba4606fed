/*
 * Shows one image and lets the user save it to the device gallery from a long-press menu. The
 * long-press listener set in initData opens a one-item dialog. Choosing that item takes the
 * ImageView's drawing-cache bitmap, asks for WRITE_EXTERNAL_STORAGE through RxPermissions and,
 * when the permission is granted, inserts the bitmap with MediaStore.Images.Media.insertImage. The
 * resulting content URI string goes to handleImageUrl, which reports success or failure and asks
 * the media scanner to index the file. The static imageSaved flag blocks repeat saves once one has
 * worked.
 */
package com.cynetor.youyu.feature.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cynetor.youyu.R;
import com.cynetor.youyu.base.BaseActivity;
import com.cynetor.youyu.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class EntryActivity extends BaseActivity {
    private ImageView imageView;
    /**
     * Static, so every EntryActivity instance shares it, and it stays true for the life of the
     * process once a save succeeds. It is set only in handleImageUrl.
     */
    private static boolean imageSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // findViews must run before initData, which attaches the listener to imageView.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        findViews();
    }

    private void findViews() {
        imageView = findViewById(R.id.entrey_image);
    }

    @Override
    protected void initData() {
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EntryActivity.this);
                // The dialog holds a single entry, so which is always 0, and the click handler
                // does not check it.
                String[] items = new String[]{getResources().getString(R.string.save_picture)};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(imageSaved){
                            ToastUtils.showShort("已保存该图片");
                            return;
                        }
                        // The drawing cache has to be enabled before getDrawingCache can return a
                        // bitmap of what the view shows. When it returns null, the click does
                        // nothing.
                        imageView.setDrawingCacheEnabled(true);
                        final Bitmap bitmap = imageView.getDrawingCache();
                        if(bitmap!=null){
                            new RxPermissions(EntryActivity.this)
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .flatMap(new Function<Boolean, ObservableSource<String>>() {
                                        @Override
                                        public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                return Observable.create(new ObservableOnSubscribe<String>() {
                                                    @Override
                                                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                                        String imgURL = "";
                                                        try {
                                                            // insertImage is given an empty title and an empty
                                                            // description. It returns the new image's content
                                                            // URI as a string, or null when the insert fails.
                                                            imgURL = MediaStore.Images.Media.insertImage(EntryActivity.this.getContentResolver(), bitmap, "", "");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Emits the insert result whether or not the insert
                                                        // worked; a null result is emitted as "".
                                                        emitter.onNext(imgURL == null ? "" : imgURL);
                                                    }
                                                });
                                            } else {
                                                ToastUtils.showShort("请授权本应用SD卡权限");
                                                return Observable.empty();
                                            }
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<String>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(String s) {
                                            handleImageUrl(s);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        // Success is judged only by imgURL being non-empty.
                                        // imgPath is resolved from imgURL beforehand by
                                        // FileUtils.getFilePath and is used only for the log and
                                        // the scan.
                                        public void handleImageUrl(String imgURL) {
                                            LogUtils.e("imgURL=" + imgURL);
                                            String imgPath = FileUtils.getFilePath(context, Uri.parse(imgURL));
                                            LogUtils.e("imgPath=" + imgPath);
                                            if (!TextUtils.isEmpty(imgURL)) {
                                                ToastUtils.showShort("保存图片成功！");
                                                // Set before the scan, so the save counts as done
                                                // even if the scan request throws.
                                                imageSaved = true;
                                                try {
                                                    String[] mediaStores = new String[]{imgPath};
                                                    // The file is announced to the scanner as JPEG. The
                                                    // completion callback is empty, so nothing waits on
                                                    // the scan.
                                                    String[] mimeTypes = new String[]{"image/jpeg"};
                                                    MediaScannerConnection.scanFile(context, mediaStores, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
                                                        @Override
                                                        public void onScanCompleted(String s, Uri uri) {

                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                LogUtils.e("保存图片失败！");
                                                ToastUtils.showShort("保存图片失败！");
                                            }
                                        }
                                    });
                        }
                    }
                });
                builder.show();
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }
}
